/*
 * Provides a random identifier that persists across launches by storing it in a file under the
 * app's private files directory. id creates the file with a fresh UUID on first use, reads it back
 * and caches the text in sID, and synchronized keeps concurrent first calls from writing the file
 * twice.
 */
package com.velbeza.unitydeviceidplugin;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

import obfuse.NPStringFog;

public class Installation {
    private static String sID = null;
    private static final String INSTALLATION = "INSTALLATION";

    public synchronized static String id(Context context) {
        if (sID == null) {  
            File installation = new File(context.getFilesDir(), NPStringFog.decode(""));
            try {
                if (!installation.exists())
                    writeInstallationFile(installation);
                // The id is read back from the file even right after writing it; if writing or
                // reading throws, sID stays null and the next call tries again.
                sID = readInstallationFile(installation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, NPStringFog.decode(""));
        // The buffer is sized to the whole file so readFully returns its complete contents, which
        // are decoded with the platform default charset.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }
}
