/*
 * Sends a Volley GET request with fixed browser-style headers and turns the response bytes into a
 * string, inflating them first when Content-Encoding mentions gzip. getHeaders builds a fresh map
 * on every call and then lets subclasses add to it through doAddHeader. parseNetworkResponse takes
 * the charset from the response headers, decodes either plainly or through gzip, and attaches
 * Volley cache headers. Both decoding paths fall back to the platform default charset when the
 * named one is unsupported.
 */
package com.evtaren.app.sgtrain.old.json;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

public class SimpleGetRequest extends StringRequest {
   public static final String LOG_TAG = SimpleGetRequest.class.getSimpleName();

   /**
    * Shared by all instances: each getHeaders call advances it, so the user agent rotates
    * round-robin over userAgents. With the single entry present, n % 1 is 0 for every n, so that
    * one string is always sent.
    */
   public static final AtomicInteger requestCounter = new AtomicInteger();
   public static String[] userAgents = new String[] {
           "Mozilla/5.0 (Windows; U; MSIE 9.1; Windows NT 9.0; en-UK)"
   }; // Pretend that this request is coming from Windows

   public SimpleGetRequest(final String URL, Response.Listener<String> responseListener, final Response.ErrorListener myVolleyErrorListener, boolean shouldCache) {
      super(Method.GET, URL, responseListener, myVolleyErrorListener);
      setShouldCache(shouldCache);
   }

   /**
    * Closes {@code closeable}, ignoring any checked exceptions. Does nothing
    * if {@code closeable} is null.
    */
   public static void closeQuietly(Closeable closeable) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (IOException e) {
            Log.w(LOG_TAG, "", e);
         }
      }
   }

   /**
    * The match is a lower-cased substring test, so "GZIP" or "x-gzip" also count. A missing header
    * means the body is treated as uncompressed.
    */
   public static boolean isGzipEncoded(Map<String,String> headers) {
      String contentEncoding = headers.get("Content-Encoding");

      if (contentEncoding != null)
         return contentEncoding.toLowerCase().contains("gzip");
      else
         return false;
   }

   @Override
   public Map<String, String> getHeaders() {
      Map<String, String> headers = new HashMap<String, String>();
      headers.put("User-Agent", userAgents[requestCounter.getAndIncrement() % userAgents.length]);
      headers.put("Accept-Encoding", "gzip");
      headers.put("Referer", "https://transit-api.example/smrt/");

      // The subclass hook runs last, so its puts can overwrite any of the three default headers.
      doAddHeader(headers);

      return headers;
   }

   /**
    * Used for uncompressed bodies. An unknown charset name falls back to the platform default
    * instead of failing the request.
    */
   public final String decodeResponseData(NetworkResponse response, String charset) {
      try {
         return new String(response.data, charset);
      } catch (UnsupportedEncodingException e) {
         return new String(response.data);
      }
   }

   public String parseGZippedResponseData(NetworkResponse response, String charset) {
      String result = "";
      GZIPInputStream gzin = null;
      ByteArrayOutputStream bos = null;

      try {
         gzin = new GZIPInputStream(new ByteArrayInputStream(response.data), 1024);
         // The available() value only sets the output buffer's starting capacity; the
         // ByteArrayOutputStream grows as bytes are written.
         int available = gzin.available();
         bos = new ByteArrayOutputStream(available);

         byte[] b = new byte[1024];
         int count = 0;

            // Reads up to 1024 bytes at a time until read returns -1 at end of stream. For
            // example, 2500 inflated bytes might arrive as 1024, 1024 and 452.
            while (count != -1) {
               count = gzin.read(b,0, 1024);
               if (count != -1) {
                  bos.write(b, 0, count);
               }
            }

         byte[] out = bos.toByteArray();
         try {
            result = new String(out, charset);
         } catch (UnsupportedEncodingException e) {
            result = new String(out);
         }
      } catch (IOException e) {
         // Corrupt or truncated gzip data is logged and thrown, so Volley delivers it as an error.
         Log.e(LOG_TAG, "unexpected error", e);
         throw new IllegalStateException(e);
      } finally {
         // Both streams are closed whether inflation succeeded or threw. closeQuietly tolerates
         // the null left in place if construction failed.
         closeQuietly(gzin);
         closeQuietly(bos);
      }

      return result;
   }

   @Override
   public Response<String> parseNetworkResponse(NetworkResponse response) {
      // When Content-Type names no charset, parseCharset returns Volley's default. The same
      // charset serves both the plain and the gzip path.
      String charSet = HttpHeaderParser.parseCharset(response.headers);
      return Response.success(isGzipEncoded(response.headers) ?
              parseGZippedResponseData(response, charSet) : decodeResponseData(response, charSet)
              , HttpHeaderParser.parseCacheHeaders(response));
   }

   /**
    * An empty hook called from getHeaders. Subclasses override it to add or replace entries in the
    * map before it is returned.
    */
   public void doAddHeader(Map<String, String> headers) { }
}
