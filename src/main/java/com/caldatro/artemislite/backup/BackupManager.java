/*
 * Uploads an in-memory byte array as a file over SFTP using JSch. Callers set the connection
 * details with chainable setters, then call uploadDatabase(), which runs on a one-thread executor
 * and returns a Play services Task. The task fails if a required field is missing or any step of
 * the upload throws. Fields are read when the job runs, not when uploadDatabase() is called, so
 * setter calls made afterwards can change an upload that is still queued.
 */
package com.caldatro.artemislite.backup;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BackupManager {
    private static final String TAG = "BackupManager";
    private static final boolean LOCAL_LOGV = false;
    
    /**
     * One thread, so uploads from the same instance run one at a time, in the order they were
     * requested.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    private String host = "";
    private String user = "";
    private String password = "";
    private String path = "";
    private String file = "";
    /**
     * Holds the caller's array itself, so changes to that array before the job runs change what is
     * uploaded.
     */
    private byte[] fileContent;
    private int port = 22;

    public BackupManager setFile(String file) {
        Objects.requireNonNull(file);
        this.file = file;
        return this;
    }

    /**
     * Unlike the other String setters this accepts null; null or empty content is rejected only
     * when the upload runs.
     */
    public BackupManager setFileContent(byte[] fileContent) {
        this.fileContent = fileContent;
        return this;
    }

    public BackupManager setHost(String host) {
        Objects.requireNonNull(host);
        this.host = host;
        return this;
    }

    public BackupManager setPassword(String password) {
        Objects.requireNonNull(password);
        this.password = password;
        return this;
    }

    /**
     * Path is not checked for emptiness at upload, unlike host, user, password and file.
     */
    public BackupManager setPath(String path) {
        Objects.requireNonNull(path);
        this.path = path;
        return this;
    }

    public BackupManager setPort(int port) {
        this.port = port;
        return this;
    }

    public BackupManager setUser(String user) {
        Objects.requireNonNull(user);
        this.user = user;
        return this;
    }

    public Task<Void> uploadDatabase() {
        return Tasks.call(executor, () -> {
            // These checks run before any connection attempt, in this order, and the first failure
            // fails the task with an IOException naming the missing field.
            if (fileContent == null || fileContent.length <= 0) throw new IOException("No file content?");
            if (host.length() == 0) throw new IOException("No hostname given?");
            if (user.length() == 0) throw new IOException("No username given?");
            if (password.length() == 0) throw new IOException("No password given?");
            if (file.length() == 0) throw new IOException("No filename given?");

            Session mSession = null;
            Channel mChannel = null;

            try {
                // Create a JSch object
                JSch mJSch = new JSch();

                mSession = mJSch.getSession(user, host, port);

                Properties config = new Properties();
                config.put("StrictHostKeyChecking", "no"); //don't verify host key
                mSession.setConfig(config);

                mSession.setPassword(password);

                // The session must be connected before a channel can be opened, and the channel
                // connected before cd and put.
                mSession.connect();

                mChannel = mSession.openChannel("sftp");
                mChannel.connect();

                ChannelSftp channelSftp = (ChannelSftp) mChannel;

                channelSftp.cd(path);

                InputStream inputStream = new ByteArrayInputStream(fileContent);
                // The name is resolved relative to the directory entered by cd above.
                channelSftp.put(inputStream, file);
                inputStream.close();
            } catch (Exception e) {
                // Failures from the connection or transfer are rethrown as a plain Exception whose
                // message embeds the original's toString(); the original is not attached as its
                // cause.
                throw new Exception("Error: " + e);
            } finally {
                try {
                    // Also runs on failure, channel before session, so no connection is left open.
                    if (mChannel != null) mChannel.disconnect();
                    if (mSession != null) mSession.disconnect();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }

            // A Task<Void> completes with null on success.
            return null;
        });
    }
}
