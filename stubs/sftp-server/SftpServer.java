// Stand-in for the user's own backup server that DatabaseUploader uploads the database to by SFTP:
// the served Apache MINA SSHD (sshd-core, sshd-common, sshd-sftp, with slf4j-api) serves SFTP on
// 127.0.0.1 only, for one user and password, into one folder.
//   java -cp <those jars> stubs/sftp-server/SftpServer.java [port] [folder] [user] [password]
// Defaults: port 22 (the app's SFTP port), folder ./sftp-root, user archer, password secret.

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

public class SftpServer {
    public static void main(String[] args) throws Exception {
        final int port = args.length > 0 ? Integer.parseInt(args[0]) : 22;
        final Path folder = Paths.get(args.length > 1 ? args[1] : "sftp-root").toAbsolutePath();
        final String user = args.length > 2 ? args[2] : "archer";
        final String password = args.length > 3 ? args[3] : "secret";
        Files.createDirectories(folder);

        final SshServer server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(port);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        server.setPasswordAuthenticator((u, p, session) -> user.equals(u) && password.equals(p));
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new VirtualFileSystemFactory(folder));
        server.start();
        System.out.println("listening on 127.0.0.1:" + server.getPort() + ", folder " + folder);
        Thread.currentThread().join();
    }
}
