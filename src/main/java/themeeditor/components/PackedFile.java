package themeeditor.components;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Contents live flat in a scratch directory identified by category. The host file is read only by
 * unzipAll and written only by zipAll, and a category of -1 marks a closed instance.
 */
public class PackedFile {
    
    private File sourceFile;
    private int category;
        
    /**
     * Creates a new, empty PackedFile.
     */
    public PackedFile() {
        try {
            sourceFile = null;
            // A Storage failure terminates the process rather than leaving an instance without a
            // scratch directory.
            category = Storage.createScratchDirectory();
        } catch (Exception e) {
            System.out.println("Fatal error " + e + "on creating a new PackedFile");
            e.printStackTrace(System.err);
            System.exit(-1);
        }
    }
    
    /**
     * Creates a PackedFile from the contents of a file. Passed file becomes the PackedFile's host.
     * @param zipFile a (ZIP) File to store flattened and have it's contents set.
     */
    public PackedFile(File zipFile) throws IOException {
        sourceFile = zipFile;
        
        try {
            category = Storage.createScratchDirectory();
        } catch (Exception e) {
            System.out.println("Fatal error " + e + "on creating scratch directory for [" + zipFile.getAbsolutePath() + "]");
            e.printStackTrace(System.err);
            System.exit(-1);
        }
        
        try {
            unzipAll();
        } catch (Exception e) {
            String errorMsg = zipFile.getAbsolutePath();
            e.printStackTrace(System.err);
            throw new IOException("Could not unpack the file [" + errorMsg + "] because " + e);
        }
    }
    
    /**
     * Adopts all the files properly filed within a PackedFile. (closes it...)
     * @param toAdopt a packed file.
     */
    public void adopt(PackedFile toAdopt) throws IOException {
        // Files are copied under their own names, so same-named files already here are
        // overwritten. The listing must be fully copied before toAdopt.close() frees its scratch
        // directory.
        Vector listing = toAdopt.dirListing();
        int ceiling = listing.size();
        
        // A file that cannot be copied stops the adoption before toAdopt is closed, so its content
        // is kept.
        for (int i = 0; i < ceiling; i ++)
            if (!addFile((File)listing.get(i)))
                throw new IOException("Could not adopt [" + ((File)listing.get(i)).getName() + "]");
        toAdopt.close();
    }
    
    /**
     * Bequeaths all of the host file rights and responsiblities to the PackedFile.
     * @param toTakeOver another PackedFile.
     */
    protected void takeOver(PackedFile toTakeOver) {
        // When the other PackedFile has no host, this one keeps its current host.
        File incoming = toTakeOver.sourceFile;
        
        if (null == incoming) {
            incoming = sourceFile;
        }
        
        sourceFile = incoming;
    }
    
    /**
     * Takes on the host of the PackedFile being assumed. (closes it...)
     * @param toHost a packed file.
     */
    public void assume(PackedFile toHost) throws IOException {
        // The host is taken before close, because close sets the other's sourceFile to null.
        takeOver(toHost);
        toHost.close();
    }
    
    /**
     * Sets the host file for the PackedFile.
     * @param toHost a File.
     */
    public void assume(File toHost) {
        sourceFile = new File(toHost.getAbsolutePath());
    }
    
    /**
     * Appropriates all of the PackedFile passed.
     */
    public void appropriate(PackedFile toAppropriate) throws IOException {
        // The order matters: adopt closes the other PackedFile, which clears its sourceFile, so
        // its host has to be taken first.
        takeOver(toAppropriate);
        adopt(toAppropriate);
    }
    
    /**
     * Closes this PackedFile, freeing up the storage space its contents occupy.
     * AFTER THIS IS INVOKED, DON'T HOLD THIS PACKEDFILE.
     */
    public void close() throws IOException {
        try {
            Storage.closeWorkDirectory(category);
            // category -1 is what finalize checks to avoid closing twice. If closeWorkDirectory
            // throws, both fields keep their values.
            category = -1;
            sourceFile = null;
        } catch (Exception e) {
            e.printStackTrace(System.err);
            throw new IOException("Exception " + e + " on closing the PackedFile [" + sourceFile.getAbsolutePath() + "]");
        }
    }
    
    /**
     * Saves the current contents of the file to its host file.
     */
    public boolean save() throws Exception {
        // With no host file, nothing is written and false is returned.
        boolean bState = false;
        
        boolean nullStatus = (null == sourceFile);
        
        if (false == nullStatus) {
            boolean sourceExists = sourceFile.exists();
            try {
                // The existing host is deleted before zipping. If zipAll then fails, the previous
                // contents are gone and false is returned.
                if (sourceExists)
                    sourceFile.delete();
                zipAll();
                bState = true;
            } catch (IOException ioEx) {
                ioEx.printStackTrace(System.err);
            } catch (Exception e) {
                e.printStackTrace(System.err);
                throw new Exception("Exception " + e + " on saving the PackedFile [" + sourceFile.getAbsolutePath() + "]");
            }
        }
        
        return bState;
    }
    
    /**
     * Saves the current contents file passed as argument.
     * @return a boolean - true if the file was saved successfully, false otherwise.
     */
    public boolean saveAs(File saveHere) throws Exception {
        boolean bSuccess = false;
        
        // save() reports IO failure by returning false, and sourceFile then stays set to saveHere.
        // oldHost is restored only when an IOException reaches this catch.
        File oldHost = sourceFile;
        
        try {
            sourceFile = saveHere;
            bSuccess = save();
        } catch (IOException ioEx) {
            ioEx.printStackTrace(System.err);
            bSuccess = false;
            sourceFile = oldHost;
        } catch (Exception e) {
            e.printStackTrace(System.err);
            throw new Exception("Exception " + e + " on saving with new name the PackedFile [" + sourceFile.getAbsolutePath() + "]");
        }
        
        return bSuccess;
    }
    
    
    /**
     * Adds a file to the PackedFile, giving the file the name it's currently known as.
     * @param toAdd the file to add to the PackedFile.
     */
    public boolean addFile(File toAdd) {
        return copyFile(toAdd, toAdd.getName());
    }
    
    /**
     * Adds a file to the PackedFile, giving the file a particular name.
     * @param toAdd the file to add to the PackedFile.
     * @param name the name to give to the file in the PackedFile.
     */
    public boolean addFile(File toAdd, String name) {
        return copyFile(toAdd, name);
    }
    
    /**
     * Adds a distant file to the PackedFile.
     * @param toAdd the file to add to the PackedFile.
     * @param name the name to give to the file in the PackedFile.
     */
    public boolean addFile(URL toAdd, String name) {
        return copyFile(toAdd, name);
    }
    
    /**
     * Adds a file to the PackedFile, mimicking its extension.
     * @param toAdd the file to add to the PackedFile.
     * @param name the simple name to give to the file in the PackedFile.
     */
    public boolean addFileAs(File toAdd, String name) {
        String incomingName = toAdd.getName();
        // Example: toAdd "logo.png" with name "header" gives "header.png", while "a.tar.gz" gives
        // "header.gz". With no dot in the name, it is used unchanged.
        int dotOffset = incomingName.lastIndexOf('.');
        String newName = name;
        if (-1 < dotOffset) {
            String oldExt = incomingName.substring(dotOffset);
            newName += oldExt;
        }
        return copyFile(toAdd, newName);
    }
    
    /**
     * Gets a File from the PackedFile.
     * @param name its name in the PackedFile
     * @return the (temporary) File within a PackedFile; null if not present
     */
    public File getFile(String name) {
        File fetched = null;
        try {
            fetched = Storage.getFile(category, name);
        } catch (Exception e) {
            fetched = null;
        }
        return fetched;
    }
    
    /**
     * Creates a new File from the PackedFile. the File must
     * not exist at the time of call
     * @param name its name in the PackedFile
     * @return a new (temporary) File within a PackedFile
     */
    public File newFile(String name) {
        File newFile = null;
        try {
            newFile = Storage.getFile(category, name);
            // A null result means either the name is already taken or Storage failed.
            if (newFile.exists())
              newFile = null;
        } catch (Exception e) {
            e.printStackTrace(System.err);
            newFile = null;
        }
        return newFile;
    }
    
    /**
     * Removes a file to the PackedFile.
     * @param toRemove the simple name of the file to remove from the PackedFile.
     */
    public boolean removeFile(String toRemove) {
        boolean bCool = true;
        File scratch = null;
        try {
            scratch = Storage.getFile(category, toRemove);
            // The result of delete() is ignored, so true only means the name resolved. False is
            // returned only when Storage throws.
            scratch.delete();
        } catch (Exception e) {
            bCool = false;
        }
        
        return bCool;
    }
    
    /**
     * Gets a simple directory listing from the PackedFile.
     * @return a Vector containing the contents of the PackedFile.
     */
    public Vector dirListing() throws IOException {
        String pathname = null;
        try {
            return Storage.getDirectoryListing(category);
        } catch (Exception e) {
            try {
                // The pathname is resolved only for the error message. If that fails too, the
                // process exits.
                pathname = Storage.getPathname(category, "/");
            } catch (Exception e1) {
                System.out.println("Fatal error " + e1 + "on unzipping the PackedFile [" + sourceFile.getAbsolutePath() + "]");
                e.printStackTrace(System.err);
                System.exit(-1);
            }
            throw new IOException("Could not unpack the file [" + pathname + "] because " + e);
        }
    }
    
    /**
     * Gets the sourceFile which generated a PackedFile.
     * @return the giving name of the file.
     */
    public File hostFile() {
        return (null != sourceFile) ? new File(sourceFile.getAbsolutePath()) : null;
    }
    
    /**
     * Copies an input stream to an output stream.
     * @param source known source.
     * @param dest known destination.
     */
    protected final void copyStream(InputStream source, OutputStream dest) throws IOException {
        // Both streams end up closed. batchCopyStream closes only the source, which lets zipAll
        // keep writing later entries to the same ZipOutputStream.
        batchCopyStream(source, dest);
        dest.close();
    }
    
    /**
     * Copies an input stream to an output stream, leaving the output stream open.
     * Meant for batch copying of filesets.
     * @param source known source.
     * @param dest known destination.
     */
    protected final void batchCopyStream(InputStream source, OutputStream dest) throws IOException {
        byte[] buffer = new byte[1024];
        int nBR = 0;
        
        nBR = source.read(buffer);
        // read returns -1 at end of stream. A zero-byte read just loops again.
        while (0 <= nBR) {
            dest.write(buffer, 0, nBR);
            nBR = source.read(buffer);
        }
        source.close();
    }
    
    /**
     * Copies a file to the PackedFile, with the name passed.
     * @param toCopy the file to be copied.
     * @param absName the name to store the file as
     */
    protected final boolean copyFile(File toCopy, String absName) {
        boolean bCool = true;
        File scratch = null;
        try {
            scratch = Storage.getFile(category, absName);
            // Any same-named file in the scratch directory is truncated and replaced.
            copyStream(new FileInputStream(toCopy), new FileOutputStream(scratch));
        } catch (Exception e) {
            e.printStackTrace(System.err);
            bCool = false;
        }
        return bCool;
    }
    
    /**
     * Copies a distant file to the PackedFile, with the name passed.
     * @param toAdd the location of the file to be copied.
     * @param absName the name to store the file as
     */
    protected final boolean copyFile(URL toAdd, String absName) {
        boolean bCool = true;
        File scratch = null;
        try {
            scratch = Storage.getFile(category, absName);
            copyStream(toAdd.openStream(), new FileOutputStream(scratch));
        } catch (Exception e) {
            e.printStackTrace(System.err);
            bCool = false;
        }
        return bCool;
    }
    
    /**
     * Unzips the contents of the host file into the PackedFile.
     */
    public final void unzipAll() throws IOException {
        ZipFile zipFile = null;
        String errorName = sourceFile.getAbsolutePath();
        try {
            zipFile = new ZipFile(sourceFile);
            Enumeration entries = zipFile.entries();
            
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String pathname = entry.getName();
                // An entry must be a plain top-level name, checked before any scratch path is
                // built from it. Files extracted before a rejected entry remain in the scratch
                // directory.
                if (entry.isDirectory() == false && isPlainEntryName(pathname) == false)
                    throw new ZipException("File " + errorName + "contains the entry [" + pathname + "] outside of its top level, what isn't supported by PackedFile");
                if (entry.isDirectory() == false)
                    copyStream(zipFile.getInputStream(entry),
                    new BufferedOutputStream(new FileOutputStream(Storage.getPathname(category, pathname))));
                else
                    throw new ZipException("File " + errorName + "contains subdirectories, what isn't supported by PackedFile");
            }
        } catch (ZipException zipEx) {
            zipEx.printStackTrace(System.err);
            throw new IOException("File [" + errorName + "] is not a acceptable ZIP file because " + zipEx);
        } catch (IOException ioEx) {
            ioEx.printStackTrace(System.err);
            throw ioEx;
        } catch (Exception e) {
            System.out.println("Fatal error " + e + "on unzipping the PackedFile [" + sourceFile.getAbsolutePath() + "]");
            e.printStackTrace(System.err);
            System.exit(-1);
        } finally {
            try {
                // If the ZipFile constructor failed, zipFile is null here, and the resulting
                // exception is only logged.
                zipFile.close();
            } catch (Exception e2) {
                e2.printStackTrace(System.err);
            }
        }
    }
    
    /**
     * Tells whether a ZIP entry name denotes a file at the top level of the PackedFile.
     * @param name the entry name.
     */
    private static boolean isPlainEntryName(String name) {
        // Example: "a.png" is accepted. "img/a.png", "x\\a.png", "", "." and ".." are rejected.
        return name.length() > 0
            && name.indexOf('/') < 0
            && name.indexOf('\\') < 0
            && !name.equals(".")
            && !name.equals("..");
    }
    
    /**
     * Zips the contents of the PackedFile to its host file.
     */
    protected final void zipAll() throws IOException {
        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        
        try {
            Vector fileSet = Storage.getDirectoryListing(category);
            
            fos = new FileOutputStream(sourceFile);
            zos = new ZipOutputStream(fos);
            
            int ceiling = fileSet.size();
            for (int i = 0; i < ceiling; i ++) {
                File scratch = (File) fileSet.get(i);
                // Only the bare file name goes into the entry, which keeps the archive flat as
                // unzipAll requires.
                ZipEntry entry = new ZipEntry(scratch.getName());
                zos.setMethod(ZipOutputStream.DEFLATED);
                zos.setLevel(Deflater.BEST_COMPRESSION);
                zos.putNextEntry(entry);
                // batchCopyStream leaves zos open so that the next entry can follow.
                batchCopyStream(new FileInputStream(scratch), zos);
                zos.closeEntry();
            }
        } catch (ZipException ze) {
            ze.printStackTrace(System.err);
            throw new IOException("File [" + sourceFile.getAbsolutePath() + "] could not be saved because " + ze);
        } catch (IOException exx) {
            exx.printStackTrace(System.err);
            throw exx;
        } catch (Exception e) {
            System.out.println("Fatal error " + e + " on zipping to the PackedFile [" + sourceFile.getAbsolutePath() + "]");
            e.printStackTrace(System.err);
            System.exit(-1);
        } finally {
            // streams are unset when the host file could not be opened
            if (zos != null)
                zos.close();
            if (fos != null)
                fos.close();
        }
    }
    
    /**
     * Deletes the contents of a non-closed PackedFile.
     */
    public void finalize() {
        // The scratch directory is released here only if close() has not already run.
        if (-1 != category) {
            try {
                close();
            } catch (Exception e) {
                System.out.println("Fatal error " + e + "on finalizing the PackedFile [" + sourceFile.getAbsolutePath() + "]");
                e.printStackTrace(System.err);
            }
        }
    }
}
