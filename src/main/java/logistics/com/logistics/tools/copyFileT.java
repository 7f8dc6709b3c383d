/*
 * Copies an input stream into a file output stream in 1024-byte chunks and closes both streams
 * afterwards.
 */
package logistics.com.logistics.tools;

import java.io.FileOutputStream;
import java.io.InputStream;

public class copyFileT {



    private static void copyFiles(InputStream myInput, FileOutputStream myOutput) {
        try {
            byte[] buffer = new byte[1024];
            int length;
            // The loop ends when read returns 0 or -1; each pass writes only the bytes actually
            // read.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing runs whether or not the copy failed, and an error while closing is ignored.
            try {
                if (myOutput != null) {
                    myOutput.close();
                }

                if (myInput != null) {
                    myInput.close();
                }
            } catch (Exception e2) {

            }
        }
    }
}
