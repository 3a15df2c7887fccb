/*
 * Builds the shell command for the Qualcomm export from a template read from this package's system
 * preferences node, falling back to running qtc.exe from the working directory.
 */
package themeeditor.qualcommcommandline;

import java.io.File;
import java.text.MessageFormat;
import java.util.prefs.Preferences;

public class ConfigQualcomm
{
    public static final String THEMEEXTENSION = "sdt";

    private static final String qualcommCommandId = "qualcomm_command_line";

    private static final String qualcommCommandLineDefault = "\"{0}/qtc.exe\" \"{1}\" \"{2}\" -p -c";

    /**
     * Resolved once, when the class loads; backslashes are turned into forward slashes to match
     * the template's "/qtc.exe".
     */
    private static final String path = new File("").getAbsolutePath().replace('\\', '/');

    public static String commandQualcomm(String fileNameOrigin, String fileNameDestination)
    {
        Preferences prefs = Preferences.systemNodeForPackage(ConfigQualcomm.class);

        String command = prefs.get(qualcommCommandId, qualcommCommandLineDefault);

        // Fills {0} with the working directory, {1} with the source and {2} with the destination;
        // with path C:/app this gives "C:/app/qtc.exe" "a.sdt" "b" -p -c.
        command = MessageFormat.format(command, path, fileNameOrigin, fileNameDestination);

        return command;
    }
}
