/*
 * Wraps Apache Commons Net FTP operations behind boolean or nullable results. ftpConnect creates
 * and logs in the shared mFTPClient, and the directory, listing, rename, delete, download and
 * upload methods then act on that session until ftpDisconnect ends it. Each method catches its own
 * exceptions, logs them and returns false or null, so callers learn of a failure only through the
 * return value. ftpDownload and ftpUpload first step into an entry named Memo in the current
 * directory when one exists. ftpDownloadNew opens and closes a separate connection of its own.
 */
package score.ar.memoboard.helper;

import android.content.Context;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import score.ar.memoboard.retrofit.ServerAddress;

public class MyFTPClientFunctions {
    private static final String TAG = "MyFTPClientFunctions";
    /**
     * Null until ftpConnect runs; calling the session methods before then makes them throw inside
     * their try and report false or null.
     */
    public FTPClient mFTPClient = null;

    public boolean ftpConnect(String host, String username, String password, int port) {
        try {
            mFTPClient = new FTPClient();
            mFTPClient.connect(ServerAddress.ftpHost(host), ServerAddress.ftpPort(port));
            // Only a positive-completion (2xx) reply to the connect leads to a login; any other
            // reply code falls through to return false.
            if (FTPReply.isPositiveCompletion(mFTPClient.getReplyCode())) {
                boolean status = mFTPClient.login(username, password);
                // Binary and passive mode are set whatever the login result, and only the login
                // flag decides the return value. Binary mode keeps file bytes unchanged, and
                // passive mode makes the client open the data connections.
                mFTPClient.setFileType(FTP.BINARY_FILE_TYPE);
                mFTPClient.enterLocalPassiveMode();
                return status;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: could not connect to host " + host);
        }
        return false;
    }

    public boolean ftpDisconnect() {
        try {
            mFTPClient.logout();
            mFTPClient.disconnect();
            return true;
        } catch (Exception e) {
            Log.d(TAG, "Error occurred while disconnecting from ftp server.");
        }
        return false;
    }

    public String ftpGetCurrentWorkingDirectory() {
        String workingDir = null;
        try {
            // The result stays null if the client is missing or the server call fails.
            workingDir = mFTPClient.printWorkingDirectory();
            Log.e("workingDir", "workingDir >>  " + workingDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return workingDir;
    }

    public boolean ftpChangeDirectory(String directory_path) {
        try {
            return mFTPClient.changeWorkingDirectory(directory_path);
        } catch (Exception e) {
            Log.d(TAG, "Error: could not change directory to " + directory_path);
        }
        return false;
    }
    /**
     * Collects the names of all entries, files and directories alike, in listing order into an
     * array of the same length; only the log line tells them apart. On an exception it returns
     * null.
     */
    public String[] ftpPrintFilesList(String dir_path) {
        FTPFile[] ftpFiles;
        String[] names = null;
        try {
            ftpFiles = mFTPClient.listFiles(dir_path);
            int length = ftpFiles.length;
            names = new String[length];
            for (int i = 0; i < length; i++) {
                String name = ftpFiles[i].getName();
                boolean isFile = ftpFiles[i].isFile();

                if (isFile) {
                    names[i] = "" + name;
                    Log.e(TAG, "File : " + name);
                }
                else {
                    names[i] = "" + name;
                    Log.e(TAG, "Directory : " + name);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return names;
    }

    public boolean ftpMakeDirectory(String new_dir_path) {
        try {
            return mFTPClient.makeDirectory(new_dir_path);
        } catch (Exception e) {
            Log.d(TAG, "Error: could not create new directory named " + new_dir_path);
        }
        return false;
    }

    public boolean ftpRemoveDirectory(String dir_path) {
        try {
            return mFTPClient.removeDirectory(dir_path);
        } catch (Exception e) {
            Log.d(TAG, "Error: could not remove directory named " + dir_path);
        }
        return false;
    }

    public boolean ftpRemoveFile(String filePath) {

        try {
            return mFTPClient.deleteFile(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean ftpRenameFile(String from, String to) {
        try {
            return mFTPClient.rename(from, to);
        } catch (Exception e) {
            Log.d(TAG, "Could not rename file: " + from + " to: " + to);
        }
        return false;
    }
    /**
     * The local file is opened first, which creates or empties it, so a failed transfer can leave
     * an empty file behind.
     */
    public boolean ftpDownload(String srcFilePath, String desFilePath) {
        boolean status = false;
        try {
            FileOutputStream desFileStream = new FileOutputStream(desFilePath);
            String myDirList[] = ftpPrintFilesList(ftpGetCurrentWorkingDirectory());
            // Changes into any entry named Memo, compared case-insensitively. For example, a
            // listing of report.pdf and MEMO moves into MEMO, and srcFilePath is then resolved
            // there. Without such an entry the working directory is left unchanged.
            for (int i=0; i<myDirList.length; i++) {
                Log.e("myDirList", "Name >>  "+ myDirList[i]);
                if (myDirList[i].equalsIgnoreCase("Memo")) {
                    ftpChangeDirectory(myDirList[i]);
                    String myCurrentDir = ftpGetCurrentWorkingDirectory();
                    Log.e("After Change", "Current Directory >> "+ myCurrentDir);
                }
            }
            // retrieveFile reports whether the transfer completed, and that flag becomes the
            // method's result.
            status = mFTPClient.retrieveFile(srcFilePath, desFileStream);
            desFileStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "download failed");
        }
        return status;
    }

    /**
     * Uses its own client with a fixed host, the default FTP port and a fixed login, and never
     * reads or changes mFTPClient, so it needs no earlier ftpConnect.
     */
    public boolean ftpDownloadNew(String sourceFileUrl, String destinationFilePath) {
        FTPClient ftpClient = new FTPClient();
        boolean success = false;
        try {
            ftpClient.connect(ServerAddress.ftpHost("203.0.113.10"), ServerAddress.ftpPort(FTP.DEFAULT_PORT));
            // The login result is not checked; only the retrieveFile result is returned.
            ftpClient.login("FTP_USERNAME","FTP_PASSWORD");
            ftpClient.enterLocalPassiveMode();
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
            File downloadFile = new File(destinationFilePath);
            OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(downloadFile));
            success = ftpClient.retrieveFile(sourceFileUrl, outputStream);
            outputStream.close();
            if (success) {
                System.out.println("File #1 has been downloaded successfully.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "download failed");
        } finally {
            try {
                ftpClient.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    public boolean ftpUpload(String srcFilePath, String desFileName, String desDirectory, Context context) {
        boolean status = false;
        try {
            // Opening the source first means a missing local file ends in false before any
            // directory change on the server.
            FileInputStream srcFileStream = new FileInputStream(srcFilePath);
            String workingDir = ftpGetCurrentWorkingDirectory();
            Log.e("Before Change", "Current Directory >> "+ workingDir);
            String myDirList[] = ftpPrintFilesList(ftpGetCurrentWorkingDirectory());
            for (int i=0; i<myDirList.length; i++) {
                Log.e("myDirList", "Name >>  "+ myDirList[i]);
                if (myDirList[i].equalsIgnoreCase("Memo")) {
                    ftpChangeDirectory(myDirList[i]);
                    String myCurrentDir = ftpGetCurrentWorkingDirectory();
                    Log.e("After Change", "Current Directory >> "+ myCurrentDir);
                }
            }
            // The directory is read again only to log where storeFile will write.
            String myCurrentDirCopy = ftpGetCurrentWorkingDirectory();
            Log.e("After Change", "Final Current Directory >> "+ myCurrentDirCopy);
            // desFileName is relative, so the file lands in the Memo entry when one was found,
            // otherwise in the starting directory.
            status = mFTPClient.storeFile(desFileName, srcFileStream);
            srcFileStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "upload failed: " + e);
        }
        return status;
    }
}
