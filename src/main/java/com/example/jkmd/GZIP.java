package com.example.jkmd;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * Undoes the compression the server applies to question fields: UTF-8 text, gzipped, carried as
 * Base64. Text that is not in that form throws.
 */
public class GZIP {
    public static String unCompress(String str) throws IOException {
        byte[] data = Base64.decode(str, Base64.DEFAULT);
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) >= 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
