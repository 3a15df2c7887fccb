/*
 * Stand-in for the external Qualcomm theme compiler, which can't be had here.
 * It speaks the line protocol QualcommParser reads (TYPE:ID:TEXT, PROG:n, _END:code:text):
 * it checks that the source is a theme (a ZIP holding config.spc), reports its steps,
 * copies the source to the destination and ends with _END:0; a bad source or a destination
 * that cannot be written gives ERRO and _END:1.
 * Run as: java stubs/QualcommThemeCompiler.java <source> <destination> [-p] [-c]
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipFile;

public class QualcommThemeCompiler {

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.out.println("ERRO:1:Usage is source destination");
            System.out.println("_END:1:No theme compiled");
            return;
        }
        File source = new File(args[0]);
        File destination = new File(args[1]);
        System.out.println("INFO:1:Reading " + source.getName());
        System.out.println("PROG:10");
        try (ZipFile zip = new ZipFile(source)) {
            if (zip.getEntry("config.spc") == null) {
                throw new Exception("config.spc missing");
            }
            System.out.println("INFO:2:Theme has " + zip.size() + " files");
        } catch (Exception e) {
            fail("ERRO:2:" + source.getName() + " is not a theme");
            return;
        }
        System.out.println("PROG:50");
        try {
            Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            fail("ERRO:3:Cannot write " + destination);
            return;
        }
        System.out.println("INFO:3:Wrote " + destination.getName());
        System.out.println("PROG:90");
        System.out.println("_END:0:Theme compiled");
    }

    /** Ends a run that compiled nothing: the error line, full progress and a non-zero end. */
    private static void fail(String error) {
        System.out.println(error);
        System.out.println("PROG:100");
        System.out.println("_END:1:No theme compiled");
    }
}
