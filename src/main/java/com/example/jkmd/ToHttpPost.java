/*
 * Sends one form-encoded POST with five fields to the given server address and returns the reply
 * body as a string. The call blocks, so MainActivity runs it on worker threads.
 */
package com.example.jkmd;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class ToHttpPost {

    /**
     * Applied both to connecting and to waiting for data, so a call can block for about 10 seconds
     * at each stage.
     */
    private int TIMEOUT_MILLISEC = 10000;

    public String diaoyongphp(String bsmystr1, String bsmystr2, String bsmystr3, String bsmystr4, String bsmystr5, String serverip) {
        try {

            HttpParams httpParameters = new BasicHttpParams();

            HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_MILLISEC);

            HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_MILLISEC);


            HttpClient httpclient = new DefaultHttpClient(httpParameters);


            String url = serverip.toString() + "?user=USER_KEY_PLACEHOLDER&format=json";

            HttpPost httppost = new HttpPost(url);

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(5);
            nameValuePairs.add(new BasicNameValuePair("bsmystr1", bsmystr1));
            nameValuePairs.add(new BasicNameValuePair("bsmystr2", bsmystr2));
            nameValuePairs.add(new BasicNameValuePair("bsmystr3", bsmystr3));
            nameValuePairs.add(new BasicNameValuePair("bsmystr4", bsmystr4));
            nameValuePairs.add(new BasicNameValuePair("bsmystr5", bsmystr5));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            ResponseHandler<String> responseHandler = new BasicResponseHandler();
            // BasicResponseHandler returns the body for 2xx replies and throws for status 300 or
            // above, and the catch below turns that into a string.
            String response = httpclient.execute(httppost, responseHandler);

            String newStr = new String(response.getBytes("utf-8"), "utf-8");
            return newStr.toString();
        } catch (Exception e) {

            // Every failure returns the exception's text, so callers always get a non-null string
            // and must tell errors from data by its content.
            return e.toString();

        }


    }


}
