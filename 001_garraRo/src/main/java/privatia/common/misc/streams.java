/*
 * Helpers that load resources packaged with the program, either from an open JarFile or through
 * this class's class loader, and turn them into strings, images, byte counts or copied files. Most
 * failures are absorbed: the methods return null, 0 or an empty string, or print the error, rather
 * than throwing. get_DataFromStream and create_ImageIcon size their buffer from the stream's
 * available() count and then read exactly that many bytes.
 */
package privatia.common.misc;

import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.ImageIcon;

public class streams {

    // retourne un stream d'un fichier se trouvant dans le jar, ou via le classloader si pas de jar
    public static InputStream getRscFromJar(JarFile jarfile, String rsc) {
        InputStream fis = null;
        try {
            // A null JarFile switches to class-loader lookup, so the same call also works when the
            // classes are not running from a jar.
            if (jarfile != null) {
                //cas normal
                JarEntry currentEntry = jarfile.getJarEntry(rsc);
                fis = jarfile.getInputStream(currentEntry);
            } else {
                //cas spécial
                fis = privatia.common.misc.streams.class.getClassLoader().getResourceAsStream(rsc);
            }
        } catch (IOException ex) {
            System.out.println(rsc);
        }
        return fis;
    }
    /**
     * Buffer size in bytes for exportRsc. It is public and not final, so changing it affects every
     * later copy.
     */
    public static int sChunk = 1024;

    //retourne la taille du fichier
    public static int getRscSize(String rscName) {
        InputStream fis = null;
        int size = 0;
        try {
            // A missing resource gives a null stream, so the available() call fails inside the try
            // and 0 is returned.
            fis = privatia.common.misc.streams.class.getClassLoader().getResourceAsStream(rscName);
            size = fis.available();
            fis.close();
        } catch (Exception e) {
        }
        return size;
    }

    //copie une ressource vers un fichier
    public static void exportRsc(String rscName, String dest) {
        try (InputStream fis = privatia.common.misc.streams.class.getClassLoader().getResourceAsStream(rscName)) {
            // A missing resource is turned into an IOException named after it, which is caught and
            // printed below, so no destination file is created.
            if (fis == null) {
                throw new IOException(rscName);
            }
            try (FileOutputStream fos = new FileOutputStream(dest)) {
                byte[] bin = new byte[sChunk];
                int length = 0;
                // Copies at most sChunk bytes per read until end of stream. For example, a
                // 2500-byte resource typically goes through as reads of 1024, 1024 and 452 bytes.
                while ((length = fis.read(bin, 0, sChunk)) != -1) {
                    fos.write(bin, 0, length);
                }
                fos.flush();
            }
        } catch (java.io.IOException err) {
            err.printStackTrace();
        }
    }

    public static java.net.URL getUrl(String rscName) {
        return privatia.common.misc.streams.class.getClassLoader().getResource(rscName);
    }

    public static String get_DataFromStream(InputStream fis) {
        String res = "";
        //calcul de la taille
        try {
            int len = fis.available();
            //lecture
            byte inTab[] = new byte[len];
            DataInputStream DIS = new DataInputStream(fis);
            DIS.readFully(inTab);
            // ISO-8859-1 maps every byte to exactly one character, so accented Latin-1 text is
            // preserved and no byte sequence is rejected.
            res = new String(inTab, "ISO-8859-1");//permet d'avoir les accent. 
        } catch (IOException e) {
        }
        return res;
    }

    public static ImageIcon create_ImageIcon(InputStream fis) {
        ImageIcon img = null;
        //calcul de la taille
        try {
            int len = fis.available();
            //lecture
            byte inTab[] = new byte[len];
            DataInputStream DIS = new DataInputStream(fis);
            DIS.readFully(inTab);
            img = new ImageIcon(inTab);
        } catch (IOException e) {
        }
        return img;
    }
}
