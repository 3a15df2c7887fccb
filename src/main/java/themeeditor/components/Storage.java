package themeeditor.components;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import themeeditor.Resource.Localization;

/**
 * Provides means to access the several runtime file classes/types.
 */
public final class Storage {
    /**
     * Number of maximun backup files.
     */
    private static int cfg_MAXBACKUPS= 10;
    
    /**
     * Identifier used to find the system directory
     */
    public static final int SYSTEM= -1;
    
    /**
     * Identifier used to find the reference library directory
     */
    public static final int REFERENCE= -2;
    
    /**
     * Identifier used to find the user library directory
     */
    public static final int USER= -3;

    /**
     * Identifier used by the scrap files directory
     */
    public static final int TEMP= -4;
    
    /**
     * Matrix holding the directory names
     */
    private static List dirList= new ArrayList(10);
    /**
     * Pathname to the System directory
     */
    private static String systemDirectory;
    /**
     * Pathname to the Reference directory
     */
    private static String referenceDirectory;
    /**
     * Pathname to the User directory
     */
    private static String userDirectory;
    /**
     * Pathname to the Temp directory
     */
    private static String tempDirectory;

    /**
     * The pseudo-random number generator.
     */
    private static Random rand;

    static {
        // The installed layout is tried first. If the user or temp directory cannot be resolved,
        // the development layout overwrites all four directory paths. The random generator is
        // created only after this, so createTempName must not be reached from directory setup.
        boolean success= initDirProductionTime();
        if (!success) {
            initDirDevelopmentTime();
        }
        //
        rand= new Random(System.currentTimeMillis());
    }

    /**
     * Prevents instanciation
     */
    private Storage() {}

    /**
     * Derives the base directory from where Storage.class was loaded. System and Reference always
     * live under base/runtime, while User and Temp come from system properties. Returns false if
     * either of those two stays unresolved.
     */
    private static boolean initDirProductionTime() {
        boolean success= true;
        URL res= Storage.class.getResource("Storage.class");
        String s= res.getFile();
        int idx, p;
        // Skips the "file:/" prefix (6 characters) of a path inside an archive, or the single
        // leading '/' of a plain file path, where a drive letter follows; otherwise the '/' is
        // kept, so the base stays absolute.
        p= s.startsWith("file:") ? 6 : 1;
        if (s.charAt(p + 1) != ':') p--;
        // The search starts 3 characters past the prefix, so a drive part such as "C:/" is stepped
        // over. When "ted" is found, the base ends just after it.
        idx= s.indexOf("ted", p + 3);
        if (idx < 0) {
            idx= s.indexOf(".jar!");
            // fall back to an executable wrapper
            if (idx < 0) {
                idx= s.indexOf(".exe!");
            }
            // Cuts at the archive marker and drops the archive name, keeping its folder. For
            // example, "file:/C:/apps/bin/editor.jar!/themeeditor/components/Storage.class" gives
            // "C:/apps/bin".
            s= s.substring(p, idx);
            s= s.substring(0, s.lastIndexOf('/'));
        } else {
            s= s.substring(p, idx + 3);
        }
        // Fixed directories end with '/', so joined paths contain "//", which File normalizes.
        systemDirectory= s + "/runtime/System/";
        referenceDirectory= s + "/runtime/Reference/";
        use_common_definition_directory: {
            // ted.storage.user takes precedence over user.home. The chosen value is trimmed of
            // surrounding whitespace.
            userDirectory= System.getProperty("ted.storage.user", null);
            if (null == userDirectory) {
                userDirectory= System.getProperty("user.home", null);
            }
            success&= (null != userDirectory);
            if (success) {
                userDirectory= userDirectory.trim();
                break use_common_definition_directory;
            }
        }
        use_common_temporary_directory: {
            // ted.storage.temp takes precedence over java.io.tmpdir.
            tempDirectory= System.getProperty("ted.storage.temp", null);
            if (null == tempDirectory) {
                tempDirectory= System.getProperty("java.io.tmpdir", null);
            }
            // success accumulates, so a missing user directory keeps the result false even when
            // temp resolves.
            success&= (null != tempDirectory);
            if (success) {
                tempDirectory= tempDirectory.trim();
                break use_common_temporary_directory;
            }
        }
        return success;
    }

    /**
     * Uses the same base directory derivation, but places all four directories under base/runtime,
     * e.g. base/runtime/User/ and base/runtime/temp/.
     */
    private static void initDirDevelopmentTime() {
        URL res= Storage.class.getResource("Storage.class");
        String s= res.getFile();
        int idx, p;
        p= s.startsWith("file:") ? 6 : 1;
        if (s.charAt(p + 1) != ':') p--;
        idx= s.indexOf("ted", p + 3);
        if (idx < 0) {
            idx= s.indexOf(".jar!");
            // fall back to an executable wrapper
            if (idx < 0) {
                idx= s.indexOf(".exe!");
            }
            s= s.substring(p, idx);
            s= s.substring(0, s.lastIndexOf('/'));
        } else {
            s= s.substring(p, idx + 3);
        }
System.out.println(s);
        systemDirectory= s + "/runtime/System/";
        referenceDirectory= s + "/runtime/Reference/";
        userDirectory= s + "/runtime/User/";
        tempDirectory= s + "/runtime/temp/";
    }
    
    /**
     * Checks if file is readable
     *
     * @param file the file to check
     * @return true if file is readable
     */
    public static boolean isReadable(File file) {
        boolean readable= false;
        //
        readable= (file.exists() && file.canRead());
        // return
        return readable;
    }
    
    /**
     * Checks if file is specified as true ASCII 7
     *
     * @param file the file to check
     * @return true if the file name is printable ASCII 7
     */
    public static boolean hasGoodName(File file) {
        boolean good= false;
        //
        good= Localization.hasJustPrintableAscii7(file.getName());
        // return
        return good;
    }
    
    /**
     * Certifies that a file name is correct (is specified with good charset
     * and is readable).
     * <br> This method is usefull when you need to prove the value of a
     * filename in a JDialog is correct or post-process it.
     * @throws UnsupportedCharsetException if file name is not specified in
     * ASCII 7.
     * @throws FileNotFoundException if file is not found.
     */
    public static void certifyFilename(String filename)
    throws UnsupportedCharsetException, FileNotFoundException {
        // Only the last name component is checked for charset. The directory part may hold any
        // characters.
        File file= new File(filename);
        String fileName= file.getName();
        //
        boolean readable= isReadable(file);
        //
        if (readable == false) {
            // Readability is checked before charset, so a missing file reports
            // FileNotFoundException even when its name is also not ASCII 7.
            throw new FileNotFoundException("File ["+filename+"] doesn't exists");
        }
        Localization.certifyPrintableAscii7(fileName);
    }
    
    /**
     * Gets the host directory on local disk.
     * @param category the category id
     * @return the directory path of the category
     * @throws IOException if the category wasn't declared
     */
    private static String hostDirectory(int category)
    throws IOException {
        // Negative ids name the four fixed directories. Non-negative ids are indexes into dirList,
        // as returned by createWorkDirectory, and an index past the end of the list makes List.get
        // throw IndexOutOfBoundsException rather than IOException.
        String dirPath= "";
        switch (category) {
            case SYSTEM:
                dirPath= systemDirectory;
                break;
            case REFERENCE:
                dirPath= referenceDirectory;
                break;
            case USER:
                dirPath= userDirectory;
                break;
            case TEMP:
                dirPath= tempDirectory;
                break;
            default:
                if (0 <= category) {
                    File file= (File) dirList.get(category);
                    dirPath= file.getAbsolutePath();
                } else {
                    throw new IOException("Category ["+category+"] wasn't declared");
                }
        }
        return dirPath;
    }
    
    /**
     * Returns the resolved path for a given file in a category
     * @param category the category id
     * @param fileName the name relative to the category
     * @return the absolute path of the file
     * @throws Exception if the path can't be resolved
     */
    public static String getPathname(int category, String fileName)
    throws Exception {
        String path= "";
        try {
            // IOException from an undeclared category passes through unchanged. Any other failure
            // is logged to both streams and rethrown, and the other methods here follow the same
            // pattern.
            File fileFullPath= new File(hostDirectory(category) + "/" + fileName);
            path= fileFullPath.getAbsolutePath();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            System.out.println("Exception "+e+" on resolving ["+fileName+"] for Category "+category);
            e.printStackTrace(System.err);
            throw e;
        }
        // return
        return path;
    }

    /**
     * Creates the work/temp directory in declared category to hold files for a runtime session
     *
     * @param dirPath Directory name (the host category is disconsidered)
     * @return the work directory category id.
     */
    public static int createWorkDirectory(String dirPath)
    throws IOException, Exception {
        // Returns -1 without creating anything when the same path is already registered. This
        // includes after closeWorkDirectory, since entries are never removed from dirList.
        int dirCategory= -1;
        
        try {
            File targetDir= new File(getPathname(Storage.TEMP, dirPath));
            if (dirList.contains(targetDir) == false) {
                // mkdir creates only the last level, so the temp directory must already exist. It
                // also fails when the target exists on disk but is not registered.
                if (targetDir.mkdir()) {
                    dirList.add(targetDir);
                    // The id is the list index, which stays stable because entries are only ever
                    // appended.
                    dirCategory= dirList.indexOf(targetDir);
                } else {
                    throw new IOException("Could not create ["+targetDir.getAbsolutePath()+"]");
                }
            }
            return dirCategory;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            System.out.println("Exception "+e+" on creating the work directory ["+dirPath+"]");
            e.printStackTrace(System.err);
            throw e;
        }
    }
    
    /**
     * Closes and deletes the work/temp a directory created for a runtime session
     *
     * @param dirCategory the category id was returned from a creation
     */
    public static void closeWorkDirectory(int dirCategory)
    throws IOException, Exception {
        // Negative ids are ignored, including the -1 returned for an already registered path, so
        // fixed directories are never deleted through here.
        if (0 <= dirCategory) {
            // The entry stays in dirList, so the same id still resolves a path after deletion.
            File targetDir= (File) dirList.get(dirCategory);
            if (null != targetDir) {
                try {
                    deleteDirectory(targetDir);
                } catch (IOException e) {
                    throw e;
                } catch (Exception e) {
                    System.out.println("Exception "+e+" on closing the directory ["+targetDir.getAbsolutePath()+"] associated to the Category "+dirCategory);
                    e.printStackTrace(System.err);
                    throw e;
                }
            }            
        }        
    }

    /**
     * Gets a vector list of elements in the directory of category specified
     *
     * @param int Category
     * @return Vector directory listing
     */
    public static Vector getDirectoryListing(int category)
    throws IOException, Exception {
        // The listing is recursive, and each directory follows its own contents. Failures other
        // than IOException are logged and yield null instead of throwing.
        String dirPath= hostDirectory(category);
        File targetDir= new File(dirPath);
        Vector elements= null;
        if (null != (targetDir)) {
            try {
                elements= readDirectoryContent(targetDir);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                System.out.println("Exception "+e+" on reading the directory ["+targetDir.getAbsolutePath()+"] contents associated to the Category "+category);
                e.printStackTrace(System.err);
                elements= null;
            }
        }
        //
        return elements;
    }

    /**
     * Creates a scratch temporary file directory in the host environment
     *
     * @return int the category id of directory was returned from a creation
     */
    public static int createScratchDirectory()
    throws IOException, Exception {
        int dirCategory= -1;
        // The directory name is "ThemeEditor_" plus 16 hex digits, created under the temp
        // directory.
        String dirPath= Storage.createTempName("ThemeEditor");
        try {
            dirCategory= createWorkDirectory(dirPath);
            //
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            System.out.println("Exception "+e+" on creating the scratch directory ["+dirPath+"]");
            e.printStackTrace(System.err);
            throw e;
        }
        //
        return dirCategory;
    }

    /**
     * Gets a file class in declared category
     *
     * @param category the category id for file to access
     * @param fileName the name relative to category of the file to access
     * @return File file
     */
    public static File getFile (int category, String fileName)
    throws Exception {
        // Only builds the path; the file need not exist.
        File file= null;
        //
        try {
            file= new File(getPathname(category, fileName));
        } catch (Exception e) {
            System.out.println("Exception "+e+" on opening the file ["+fileName+"] on Category "+category);
            e.printStackTrace(System.err);
            throw e;
        }
        //
        return file;
    }
    
    /**
     * Opens a new stream for a given file of category declared
     *
     * @param category the category id for file to access
     * @param fileName the name relative to category of the file to access
     * @return InputStream stream
     */
    public static InputStream openInputStream (int category, String fileName)
    throws IOException, Exception {
        InputStream stream= null;
        //
        try {
            // The caller owns the returned stream and must close it.
            stream= new FileInputStream(getFile(category, fileName));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            System.out.println("Exception "+e+" on opening a InputStream for ["+fileName+"] on Category "+category);
            e.printStackTrace(System.err);
            throw e;
        }
        //
        return stream;
    }
    
    /**
     * Opens a new stream for a given file of category declared
     *
     * @param category the category id for file to access
     * @param fileName the name relative to category of the file to access
     * @return OutputStream stream
     */
    public static OutputStream openOutputStream (int category, String fileName)
    throws IOException, Exception {
        OutputStream stream= null;
        //
        try {
            // FileOutputStream creates or truncates the file. The caller owns the stream and must
            // close it.
            stream= new FileOutputStream(getFile(category, fileName));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            System.out.println("Exception "+e+" on opening a OutputStream for ["+fileName+"] on Category "+category);
            e.printStackTrace(System.err);
            throw e;
        }
        //
        return stream;
    }
    
    /**
     * Opens a new stream for a given mobile model definition handled in the reference database
     *
     * @param model the mobile model id/name
     * @return InputStream stream
     */
    public static InputStream openMobileDefinition (String model)
    throws IOException, Exception {
        InputStream stream= null;
        // Definitions are read from the Reference directory as "<model>.xml".
        String fileName= model+".xml";
        //
        try {
            stream= Storage.openInputStream(REFERENCE, fileName);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            System.out.println("Exception "+e+" on accessing the definition file for ["+model+"]");
            e.printStackTrace(System.err);
            throw e;
        }
        //
        return stream;
    }

    /**
     * Makes a temporary file with the name of source file plus a random
     * suffix and a ".temp" mark. If a file exists states it is deleted.
     *
     * @param source File
     * @return targetFile File
     */
    public static File makeSavingFile(File source) {
        // The temp file sits beside the source: "/d/a.xml" becomes "/d/a.xml_" plus 16 hex digits
        // plus ".temp". The result of the delete below is ignored.
        String fileName= createTempName(source.getAbsolutePath());
        String sufixName= fileName + ".temp";
        File targetFile= new File(sufixName);
        
        // delete file if any
        if (targetFile.exists()) {
            targetFile.delete();
        }
        // return
        return targetFile;
    }
    
    /**
     * Makes a backup file with the same name of source file
     * plus ".bak" mark. If a file already exists the older
     * one is renamed to the next one and so on til the default
     * {@link #cfg_MAXBACKUPS} value.
     *
     * @param source File
     * @return targetFile File
     */
    public static File makeBackupFile(File source)
    throws IOException {
        // Rotation with the default of 10 moves .09.bak to .10.bak, and so on down to .01.bak to
        // .02.bak, then moves .bak to .01.bak. The returned .bak path is then free for the new
        // copy.
        String fileName= source.getAbsolutePath();
        File backupFile= new File(fileName + ".bak");
        try {
            if (backupFile.exists()) {
                // Slot numbers are padded to two digits. With 100 or more backups, the top slot
                // gets three digits.
                File olderFile= new File(fileName + "." + padZeros(Integer.toString(cfg_MAXBACKUPS),2) + ".bak");
                // drop the oldest backup
                if (olderFile.exists()) {
                    olderFile.delete();
                }
                // shift each numbered backup one slot up
                for (int i= cfg_MAXBACKUPS-1; i > 0; i--) {
                    File newerFile= new File(source.getAbsoluteFile() + "." + padZeros(Integer.toString(i),2) + ".bak");
                    if (newerFile.exists()) {
                        newerFile.renameTo(olderFile);
                    }
                    olderFile= newerFile;
                }
                backupFile.renameTo(olderFile);
            }
        } catch (Exception e) {
            // Any failure surfaces as IOException, with the original exception only in the message
            // text.
            throw new IOException("Exception "+e+" on creating the backup file ["+backupFile+"]");
        }
        // return
        return backupFile;
    }
    
    /**
     * Sets maximun number of backups allowed in makeBackup(File source).
     * @param i number of maximun backups allowed
     * @see #makeBackupFile(File)
     */
    public static void setMaxBackups(int i) {
        // Takes effect on the next makeBackupFile call.
        cfg_MAXBACKUPS= i;
    }

    /**
     * Gets current maximun number of backups allowed in makeBackup(File source).
     * @see #makeBackupFile(File)
     * @see #setMaxBackups(int)
     */
    public static int getMaxBackups() {
        return cfg_MAXBACKUPS;
    }

    /**
     * Scans a directory and returns the absolute directory's contents files
     * (files and directories).
     *
     * @param Directory
     * @return Vector of files
     */
    public static Vector readDirectoryContent(File dir)
    throws IOException, Exception {
        // Unfiltered and recursive.
        return vectorizeDirectoryContent(dir, null, true);
    }

    /**
     * Scans a directory and returns the filtered directory's contents files
     * (files and directories).
     *
     * @param Directory
     * @param Filter for scanning process
     * @return Vector of files
     */
    public static Vector readDirectoryContent(File dir, FileFilter filter)
    throws IOException, Exception {
        // Filtered but not recursive, so only the direct entries of dir that pass the filter are
        // returned.
        return vectorizeDirectoryContent(dir, filter, false);
    }

    /**
     * Scans a directory and returns the filtered directory's contents files
     * (files and directories). The recursion may be turned on/off.
     *
     * @param Directory
     * @param Filter for scanning process
     * @param Recursive list mode (plain or recursive entering directory)
     * @return Vector of files
     */
    private static Vector vectorizeDirectoryContent(File dir, FileFilter filter, boolean isRecursive)
    throws IOException, Exception {
        // listFiles applies the filter at each level, so recursion only enters subdirectories the
        // filter itself accepts.
        File[] entries= (null != filter) ?
            dir.listFiles(filter) : dir.listFiles();
        Vector dirElements= new Vector();
        // listFiles returns null when dir is not a readable directory
        if (entries != null) {
            // Stack all filtered directory files
            for (int i= 0; i < entries.length; i++) {
                // recurse only into directories
                if ((isRecursive) && (entries[i].isDirectory())) {
                    try {
                        // is recursive since directories can store files and directories
                        dirElements.addAll(vectorizeDirectoryContent(entries[i], filter, true));
                    } catch (IOException e) {
                        throw e;
                    } catch (Exception e) {
                        System.out.println("Exception "+e+" on reading the directory ["+dir.getAbsolutePath()+"]");
                        e.printStackTrace(System.err);
                        throw e;
                    }
                }
                // Added after the recursive call, so every directory follows its contents in the
                // result.
                dirElements.add(entries[i]);
            }
        }
        // return
        return dirElements;
    }

    /**
     * Deletes all files contained in the directory (but not the directory)
     *
     * @param Directory
     */
    protected static void cleanDirectory(File dir)
    throws IOException, Exception {
        try {
            // Paths shorter than five characters, such as "/" or "C:\", are never cleaned.
            if ((dir != null) && (dir.getAbsolutePath().length() >= 5)) {
                // The listing is recursive, so nested files appear in entries before their
                // directories.
                Vector entries= readDirectoryContent(dir);
                // loop deleting all content from stack files
                for (int i= 0; i < entries.size(); i++) {
                    File file= (File)entries.elementAt(i);
                    // subdirectories are cleaned recursively and removed, plain files deleted
                    if (file.isDirectory()) {
                        cleanDirectory(file);
                        file.delete();
                    } else {
                        file.delete();
                    }
                }
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            System.out.println("Exception "+e+" on deleting the directory ["+dir.getAbsolutePath()+"]");
            e.printStackTrace(System.err);
            throw e;
        }
    }
    
    /**
     * Deletes all containt in directory, it may be used like a erase command,
     * considering that all directory structure is counted as a single directory.
     *
     * @param Directory
     */
    protected static void deleteDirectory(File dir)
    throws IOException, Exception {
        // Null and non-directories are ignored without error.
        if ((dir != null) && (dir.isDirectory())) {
            try {
                // clean the directory
                cleanDirectory(dir);
                // erase directory
                dir.delete();
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                System.out.println("Exception "+e+" on deleting the directory ["+dir.getAbsolutePath()+"]");
                e.printStackTrace(System.err);
                throw e;
            }
        }
    }

    /**
     * Creates a temporary name by appending a random 16 digit hex suffix.
     *
     * @param interpolationName the base name
     * @return the temporary name
     */
    public static String createTempName(String interpolationName) {
        String tempName= null;
        // Long.toHexString drops leading zeros, so padding keeps the suffix at exactly 16 digits:
        // 255 becomes "00000000000000FF". Negative values already give 16 digits.
        String stringHash= padZeros(Long.toHexString(rand.nextLong()).toUpperCase(),16);
        //
        tempName= interpolationName+"_"+stringHash;
        //
        return tempName;
    }
    
    /**
     * Pads a string with left zeros.
     * @param  string  string to be padded, nonpadded length should be less than digits.
     * @param  digits  number of zeros to pad.
     * @return string  original string composed with digits left zeros.
     */
    protected static String padZeros(String string, int digits) {
        // A string already at or over the width comes back unchanged: ("7", 2) gives "07", and
        // ("123", 2) gives "123".
        int cyphers= digits-string.length();
        StringBuffer zeros= new StringBuffer();
        for (int i= 0; i < cyphers; i++) zeros.append('0');
        zeros.append(string);
        return zeros.toString();
    }

} // end of class Storage
