/*
 * Holds one of three objects in handler, depending on the constructor: a main-looper Handler, an
 * application Context that TaskRunnable reads to find the cache directory, or a ContentItem. The
 * static readFile loads a text file line by line. recycle either recycles a resource on the
 * calling thread or posts it to the Handler.
 */
package app.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import content.ContentItem;

import engine.RecyclerCallback;
import engine.Resource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class FileHelper {
    public static FileHelper instance;
    public Object handler;
    public boolean recycling;

    public static String readFile(File file) {
        StringBuffer stringBuffer = new StringBuffer();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuffer.append(readLine);
                // Each line gets "\n" after it, so lines "a" and "b" read back as "a\nb\n".
                stringBuffer.append("\n");
            }
            bufferedReader.close();
            return stringBuffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // On a read error the text gathered so far is returned; a missing file yields an empty
            // string.
            return stringBuffer.toString();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public FileHelper(int kind) {
        // Kind 3 leaves handler null, while any other kind gets the main-looper Handler with
        // RecyclerCallback(0) that recycle casts to.
        if (kind == 3) {
            return;
        }
        Looper mainLooper = Looper.getMainLooper();
        RecyclerCallback recyclerCallback = new RecyclerCallback(0);
        this.handler = new Handler(mainLooper, recyclerCallback);
    }

    public FileHelper(Context context) {
        this.handler = context.getApplicationContext();
    }

    public FileHelper(ContentItem contentItem, boolean recycling) {
        this.recycling = recycling;
        this.handler = contentItem;
    }

    // Recycles right away, or hands the resource to the main-thread handler when already recycling or deferred
    public final synchronized void recycle(Resource resource, boolean deferred) {
        if (this.recycling || deferred) {
            ((Handler) this.handler).obtainMessage(1, resource).sendToTarget();
        } else {
            // The flag marks a recycle in progress; a nested call made from resource.recycle() on
            // this thread sees it and is posted as message 1 instead of recursing.
            this.recycling = true;
            resource.recycle();
            this.recycling = false;
        }
    }
}
