/*
 * Sends HTTP requests through Apache HttpClient and turns the replies into strings, bytes or raw
 * responses. The JSON post methods build a POST with the fixed JSON and gzip headers and run it
 * through executeForEntity with a timeout. They then gunzip the body when the server reports gzip
 * encoding, or else decode it as UTF-8, and a non-200 status gives an empty string. fetchBytes and
 * downloadBytes send a GET the same way and return null on a non-200 status, while getResponse and
 * postForm return the HttpResponse without checking it. Each request builds its own client, so no
 * connection state is shared between calls.
 */
package com.evrinix.duola.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public final class HttpUtil {

    private static final String TAG = "p";
    public static final int DEFAULT_TIMEOUT = 15000;
    private static final String CHARSET_NAME = "UTF8";
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final int DELAY_MS = 500;

    /**
     * 设置请求headers
     */
    private static final Header[] DEFAULT_HEADERS = new Header[]{
            new BasicHeader("Accept", "application/json"),
            new BasicHeader(HEADER_CONTENT_TYPE, "application/json"), new BasicHeader("Accept-Encoding", "gzip")
    };

    /**
     * 添加请求方式
     * @throws org.apache.http.client.ClientProtocolException
     * @throws java.io.IOException
     */
    public static String fetchJson(final String url) throws ClientProtocolException, IOException {
        // Sends a POST with no entity, only the default JSON headers, and reads the reply the same
        // way postJson does.
        return postJson(url, null);
    }

    public static String postJson(final String url, String body)
            throws ClientProtocolException, IOException {
        StringEntity stringEntity = null;
        if(body != null){
            // A null body leaves the entity null, so the POST goes out with no body; otherwise the
            // text is encoded as UTF-8.
            stringEntity = new StringEntity(body,CHARSET_NAME);
        }
        HttpPost post = createPost(url, stringEntity);// 创建post请求
        HttpEntity httpEntity = executeForEntity(post, DEFAULT_TIMEOUT);
        // Null means the status was not 200, so any error body is dropped and an empty string is
        // returned.
        if (httpEntity == null) {
            return "";
        }
        Header contentEncodingHeader = httpEntity.getContentEncoding();
        if (contentEncodingHeader != null) {
            String content = contentEncodingHeader.getValue();
            // This is a substring match, so both "gzip" and "x-gzip" take the gunzip path, and
            // that path can return null if UTF-8 decoding fails.
            if (content != null && content.contains("gzip")) {
                Log.d(TAG, "Json string is gziped.");
                return gunzipToString(httpEntity.getContent());
            }
        }

        // Uncompressed bodies use the charset the entity names, or UTF-8 when it names none.
        return EntityUtils.toString(httpEntity, CHARSET_NAME);
    }

    public static String postJsonWithTimeout(final String url, String body, int timeout)
            throws ClientProtocolException, IOException {
        StringEntity stringEntity = null;
        if(body != null){
            stringEntity = new StringEntity(body,CHARSET_NAME);
        }

        // Same flow as postJson, except the caller's timeout in milliseconds replaces
        // DEFAULT_TIMEOUT.
        HttpEntity httpEntity = executeForEntity(createPost(url, stringEntity), timeout);
        if (httpEntity == null) {
            return "";
        }
        Header contentEncodingHeader = httpEntity.getContentEncoding();
        if (contentEncodingHeader != null) {
            String content = contentEncodingHeader.getValue();
            if (content != null && content.contains("gzip")) {
                Log.d(TAG, "Json string is gziped.");
                return gunzipToString(httpEntity.getContent());
            }
        }

        return EntityUtils.toString(httpEntity, CHARSET_NAME);
    }

    /**
     * 创建 HttpPost对象，写入header和setEntity
     */
    private static HttpPost createPost(final String url, final HttpEntity entity) {
        return buildPost(url, entity, DEFAULT_HEADERS);
    }

    private static HttpPost buildPost(final String url, final HttpEntity entity,
            final Header... headers) {
        // setHeaders replaces any headers already on the request; a null entity is allowed and
        // sends no body.
        HttpPost post = new HttpPost(url);
        if (headers != null) {
            post.setHeaders(headers);
        }
        post.setEntity(entity);
        return post;
    }

    /**
     * 添加超时事件
     * @throws org.apache.http.client.ClientProtocolException
     * @throws java.io.IOException
     */
    private static HttpEntity executeForEntity(final HttpUriRequest request, final int timeout)
            throws ClientProtocolException, IOException {
        BasicHttpParams params = new BasicHttpParams();
        // One value bounds both connecting and each wait for data on the socket, so 15000 gives 15
        // s for each.
        HttpConnectionParams.setConnectionTimeout(params, timeout);
        HttpConnectionParams.setSoTimeout(params, timeout);
        // A new client per request, so no cookies or connections carry over between calls.
        HttpClient client = new DefaultHttpClient(params);

        HttpResponse response = client.execute(request);
        // 添加200成功返回
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            return response.getEntity();
        }
        return null;
    }

    public static byte[] fetchBytes(final URI uri, int timeout) throws ClientProtocolException, IOException {
        HttpGet get = new HttpGet(uri);
        HttpEntity httpEntity = executeForEntity(get, timeout);
        // Reads the whole body into memory; null signals a non-200 status.
        return (httpEntity != null) ? EntityUtils.toByteArray(httpEntity) : null;
    }

    public static byte[] downloadBytes(final String url) throws ClientProtocolException, IOException, URISyntaxException {
        // The single-argument URI constructor rejects unescaped characters such as spaces with
        // URISyntaxException, whereas toEncodedUri escapes them.
        return fetchBytes(new URI(url), DEFAULT_TIMEOUT);
    }

    public static URI toEncodedUri(final String url) throws MalformedURLException, URISyntaxException {
        URL newUrl = new URL(url);
        return new URI(newUrl.getProtocol(), newUrl.getUserInfo(), newUrl.getHost(),
                newUrl.getPort(), newUrl.getPath(), newUrl.getQuery(), newUrl.getRef());
    }

    public static String gunzipToString(InputStream zippedStream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPInputStream gzip;
        try {
            gzip = new GZIPInputStream(zippedStream);
            byte[] buffer = new byte[256];
            int count = -1;
            // Copies up to 256 bytes at a time until read returns -1 at the end of the stream.
            while ((count = gzip.read(buffer)) >= 0) {
                out.write(buffer, 0, count);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            // Any read or gzip format error gives an empty string instead of an exception.
            return "";
        }
        String str = null;
        try {
            // A decoding failure leaves str null, so callers can get null here, while read
            // failures give "".
            str = out.toString(CHARSET_NAME);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        return str;
    }


    public static HttpResponse getResponse(String url) throws Exception {//此为客户端对URL发出的一系列动作
        HttpGet httpGet = new HttpGet(url);
        // Sets no timeouts or default headers and does not check the status, so the caller gets
        // the response as is and must read its entity.
        HttpClient httpClient = new DefaultHttpClient();
        HttpResponse response = httpClient.execute(httpGet);
        return response;
    }

    public static HttpResponse postForm(String url, ArrayList<NameValuePair> list)throws Exception {
        List<NameValuePair> params = list;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        HttpResponse response = null;
        try {
            Log.e("httputil", params.toString());
            // Form-encodes the pairs as UTF-8; unlike the JSON posts, it sets no default headers
            // or timeouts.
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            // Any exception while encoding or sending is caught here, which leaves response null
            // for the caller.
            response = httpClient.execute(httpPost);
        } catch (Exception e) {
            e.getMessage();
        }

        return response;
    }

}
