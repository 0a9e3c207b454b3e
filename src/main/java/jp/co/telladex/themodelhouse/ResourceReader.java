/*
 * Reads a packaged resource by name into a byte array. The name is resolved with getIdentifier in
 * this app's package, as type "raw" or a given type. The resource is opened with openRawResource,
 * and null is returned when the name is not found or reading fails.
 */
package jp.co.telladex.themodelhouse;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;

public final class ResourceReader
{

    public static byte[] loadRawBytes(Context context, String sourceName)
    {
        byte[] bytes = null;
        Resources resources = context.getResources();
        try {
            int identifier = context.getResources().getIdentifier(sourceName, "raw", context.getPackageName());
            // getIdentifier returns 0 for an unknown name, and null is then returned.
            if (identifier != 0) {
                InputStream stream = resources.openRawResource(identifier);
                // The buffer is sized from available() and filled by a single read call.
                byte[] buffer = new byte[stream.available()];
                stream.read(buffer);
                stream.close();
                bytes = buffer;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

	/**
	 * The same as loadRawBytes, but the type passed in is used to resolve the identifier.
	 */
	public static byte[] loadResourceBytes(Context context, String sourceName, String type)
    {
        int identifier;
		byte[] bytes = null;
        Resources resources = context.getResources();
        try {
            identifier = context.getResources().getIdentifier(sourceName, type, context.getPackageName());
            if (identifier != 0) {
                InputStream stream = resources.openRawResource(identifier);
                byte[] buffer = new byte[stream.available()];
                stream.read(buffer);
                stream.close();
                bytes = buffer;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public ResourceReader()
    {
    }
}
