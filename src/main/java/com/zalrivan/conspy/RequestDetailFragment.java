/*
 * Shows one captured web request as a list of key/value rows and offers a highlighted preview of
 * its response. The host hands in a NetworkObject through applyRequestData, and onViewCreated then
 * reads its WebResourceRequest, payload and response, and asks PayloadRecorder for a recorded
 * response code and body. Rows are collected as PairingObjects in display order and handed to
 * RequestDetailAdapter. Click listeners built in onViewCreated call back into the helpers at the
 * end of the class. showPreview posts the response as form data to the code viewer page in the
 * embedded WebView.
 */
package com.zalrivan.conspy;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrivan.conspy.adapter.RequestDetailAdapter;
import com.zalrivan.conspy.object.NetworkObject;
import com.zalrivan.conspy.object.PairingObject;
import com.zalrivan.conspy.util.PayloadRecorder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestDetailFragment extends Fragment {
    /**
     * Log tag used when URL-encoding the response fails in showPreview.
     */
    final private String TAG = "conspy-log-detail";

    /**
     * Set by applyRequestData and read in onViewCreated and showPreview; onViewCreated may
     * overwrite its response with a recorded or pretty-printed body, so showPreview sends that
     * rewritten text.
     */
    private NetworkObject resourceRequest;

    /**
     * Flattens every query value into one "key : value" line, joined by newlines, with one line
     * per value for repeated keys; "?a=1&a=2&b=3" gives "a : 1\na : 2\nb : 3". Names come in order
     * of first occurrence, and a URL with no query gives the empty string, which onViewCreated
     * uses to skip the row.
     */
    private String getUrlParam(Uri url) {
        StringBuilder params = new StringBuilder();
        Set<String> keys = url.getQueryParameterNames();
        for (String key : keys) {
            List<String> values = url.getQueryParameters(key);
            for (String value : values) {
                if (params.length() != 0) {
                    params.append("\n");
                }
                params.append(key).append(" : ").append(value);
            }
        }
        return params.toString();
    }

    /**
     * Parses with org.json and discards the result; only whether the text is a top-level JSON
     * array matters.
     */
    private boolean isJSONArrayValid(String jsonInString) {
        try {
            new JSONArray(jsonInString);
            return true;
        } catch (JSONException ex) {
            return false;
        }
    }

    /**
     * Parses with org.json and discards the result; only whether the text is a top-level JSON
     * object matters.
     */
    private boolean isJSONValid(String jsonInString) {
        try {
            new JSONObject(jsonInString);
            return true;
        } catch (JSONException ex) {
            return false;
        }
    }

    /**
     * Returns the text re-serialised with Gson pretty printing when it is a JSON object or,
     * failing that, an array, and null when it is neither, which callers take as "keep the
     * original text". For "[1,2]" the object test fails, the array test passes, and the result is
     * the array spread over lines with two-space indent. Each accepted input is parsed twice, once
     * by org.json to decide and once by Gson to format.
     */
    private String validateJson(String json) {
        if (!isJSONValid(json)) {
            if (isJSONArrayValid(json)) {
                JsonArray array = JsonParser.parseString(json).getAsJsonArray();
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                return gson.toJson(array);
            } else {
                return null;
            }
        } else {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            return gson.toJson(object);
        }
    }

    /**
     * Must be called before the view is created, because onViewCreated builds nothing when no
     * request has been set.
     */
    void applyRequestData(NetworkObject resourceRequest) {
        this.resourceRequest = resourceRequest;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_request_detail, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.requestFocus();

        if (resourceRequest != null) {
            WebResourceRequest request = resourceRequest.request;

            RelativeLayout detail = view.findViewById(R.id.detail);
            MaterialButton previewButton = view.findViewById(R.id.preview_btn);
            MaterialButton backButton = view.findViewById(R.id.back_btn);
            RelativeLayout previewView = view.findViewById(R.id.preview_view);
            WebView webView = view.findViewById(R.id.code_preview);
            ScrollView webViewWrap = view.findViewById(R.id.webview_wrap);
            ProgressBar codeLoading = view.findViewById(R.id.code_loading);
            RelativeLayout codeView = view.findViewById(R.id.code_view);
            MaterialButton codeBackButton = view.findViewById(R.id.code_back_btn);

            // JavaScript is turned on for the code viewer page that showPreview loads. The spinner
            // starts visible while the WebView wrapper and code view start hidden, and the spinner
            // and wrapper are handed to CodeViewerWebViewClient.
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            codeLoading.setVisibility(View.VISIBLE);
            webViewWrap.setVisibility(View.GONE);
            codeView.setVisibility(View.GONE);
            webView.setWebViewClient(new CodeViewerWebViewClient(this, codeLoading, webViewWrap));

            detail.setOnClickListener(new RequestDetailWebClickListener(webView));
            backButton.setOnClickListener(new RequestDetailBackClickListener(detail));

            // Set from the Accept header below. It decides whether the response becomes an image
            // row instead of getting JSON formatting and a preview button.
            boolean isImage = false;

            // Rows appear in the order they are added: URL, host, method, headers, query
            // parameters, payload, response code, then the image response.
            ArrayList<PairingObject> mList = new ArrayList<>();
            PairingObject pairingObject = new PairingObject();
            pairingObject.key = "RequestUrl";
            pairingObject.value = request.getUrl().toString();
            mList.add(pairingObject);

            PairingObject pairingHost = new PairingObject();
            pairingHost.key = "Host";
            pairingHost.value = request.getUrl().getHost();
            mList.add(pairingHost);

            PairingObject pairingMethod = new PairingObject();
            pairingMethod.key = "Method";
            pairingMethod.value = request.getMethod();
            mList.add(pairingMethod);

            Map<String, String> requestHeaders = request.getRequestHeaders();
            for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                PairingObject pairing = new PairingObject();
                pairing.key = entry.getKey();
                pairing.value = entry.getValue();
                // The header name is compared case-sensitively, so only an exact "Accept" key
                // whose value contains "image" marks the request as an image.
                if (pairing.key.equals("Accept")) {
                    if (pairing.value.contains("image")) {
                        isImage = true;
                    }
                }
                mList.add(pairing);
            }

            String params = getUrlParam(request.getUrl());
            if (!params.isEmpty()) {
                PairingObject pairingQueryParam = new PairingObject();
                pairingQueryParam.key = "Query Parameters";
                pairingQueryParam.value = params;
                mList.add(pairingQueryParam);
            }

            if (resourceRequest.payload != null) {
                PairingObject pairingPayload = new PairingObject();
                pairingPayload.key = "Request Payload";
                // A payload that is not JSON (a form or plain text) is shown as it was sent.
                String validPayload = validateJson(resourceRequest.payload);
                pairingPayload.value = validPayload != null ? validPayload : resourceRequest.payload;
                mList.add(pairingPayload);
            }

            // Recorded entry has the form "<code>##<body>"
            String recordedResponse = PayloadRecorder.getResponse(request.getMethod(), request.getUrl().toString());
            if (recordedResponse != null) {
                // For "200##{...}", part 0 is the code and the rest replaces the response body,
                // "##" in the body included. With no body after "##", only the code is added and
                // the response is left unchanged. split always yields at least part 0.
                String[] responseParts = recordedResponse.split("##", 2);
                if (responseParts.length > 1 && !responseParts[1].isEmpty()) {
                    resourceRequest.response = responseParts[1];
                }
                PairingObject pairingResponseCode = new PairingObject();
                pairingResponseCode.key = "Response Code";
                pairingResponseCode.value = responseParts[0];
                mList.add(pairingResponseCode);
            }

            // The block below expects a non-null response. When the response is empty the whole
            // block is skipped, so the preview button keeps its layout visibility and gets no
            // listener here.
            boolean isResponseJson = false;
            if (!resourceRequest.response.isEmpty()) {
                // JSON formatting is tried only for non-image requests whose URL contains neither
                // ".js" nor ".css" anywhere. A body that is valid JSON is replaced by its pretty
                // form, and the preview then sends it as JSON.
                if (!isImage && !request.getUrl().toString().contains(".js") && !request.getUrl().toString().contains(".css")) {
                    String validJson = validateJson(resourceRequest.response);
                    if (validJson != null) {
                        isResponseJson = true;
                        resourceRequest.response = validJson;
                    }
                }
                if (isImage) {
                    PairingObject pairingResponseImage = new PairingObject();
                    pairingResponseImage.key = "Response";
                    // The image row carries the request URL rather than the body and is flagged
                    // with isImage.
                    pairingResponseImage.value = resourceRequest.request.getUrl().toString();
                    pairingResponseImage.isImage = true;
                    mList.add(pairingResponseImage);
                }
                // The preview button is shown only for a non-empty, non-image response.
                if (!resourceRequest.response.isEmpty() && !isImage) {
                    previewButton.setVisibility(View.VISIBLE);
                } else {
                    previewButton.setVisibility(View.GONE);
                }
                previewButton.setOnClickListener(new RequestDetailPreviewClickListener(this, previewView, codeView, codeLoading, isResponseJson, webView));
                previewView.setOnClickListener(new RequestDetailPreviewCloseClickListener(previewView));
                codeBackButton.setOnClickListener(new RequestDetailPreviewBackClickListener(previewView));
            }

            RecyclerView mRecyclerView = view.findViewById(R.id.detail_list);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            RequestDetailAdapter mAdapter = new RequestDetailAdapter(mList, R.layout.detail_item);

            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Stops any page still loading in the preview WebView, then removes the fragment registered
     * under the tag "request" through the activity's static FragmentManager. When no such fragment
     * is found, nothing is committed.
     */
    static void closeDetail(WebView webView, View v) {
        webView.stopLoading();
        FragmentTransaction ft = ConSpyActivity.fragmentManager.beginTransaction();
        Fragment prev = ConSpyActivity.fragmentManager.findFragmentByTag("request");
        if (prev != null) {
            ft.remove(prev);
            ft.commit();
        }
    }

    /**
     * Fires whatever click listener the detail layout has, which onViewCreated set to
     * RequestDetailWebClickListener.
     */
    static void goBack(RelativeLayout detail, View v) {
        detail.callOnClick();
    }

    /**
     * Opens the preview overlay with its spinner and posts the response to the code_viewer_link
     * page as form data. JSON responses go as "code=<body>&lang=json". Other responses send the
     * encoded request URL as url and add the body as src unless it is exactly "too long". They
     * also add lang=js or lang=css when the URL contains that extension, checking ".js" first.
     */
    void showPreview(RelativeLayout previewView, RelativeLayout codeView, ProgressBar codeLoading, boolean isResponseJson, WebView webView, View v) {
        previewView.setVisibility(View.VISIBLE);
        codeView.setVisibility(View.VISIBLE);
        codeLoading.setVisibility(View.VISIBLE);

        String codeViewerLink = getString(R.string.code_viewer_link);
        String postData = "";
        // Starts as the raw body so that the unencoded text is still sent if encoding throws.
        // URLEncoder turns "a b&c" into "a+b%26c".
        String postDataEnc = resourceRequest.response;
        try {
            postDataEnc = URLEncoder.encode(resourceRequest.response, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            Log.d(TAG, ex.toString());
        }

        if (isResponseJson) {
            postData = "code=" + postDataEnc + "&lang=json";
        } else {
            postData = "url=" + Uri.encode(resourceRequest.request.getUrl().toString());
            if (!resourceRequest.response.equals("too long")) {
                postData += "&src=" + postDataEnc;
            }
            if (resourceRequest.request.getUrl().toString().contains(".js")) {
                postData += "&lang=js";
            } else if (resourceRequest.request.getUrl().toString().contains(".css")) {
                postData += "&lang=css";
            }
        }

        // The body is the bytes of an already percent-encoded string, so it is plain ASCII
        // whatever the default charset.
        webView.postUrl(codeViewerLink, postData.getBytes());
    }

    static void hidePreview(RelativeLayout previewView, View v) {
        previewView.setVisibility(View.GONE);
    }

    /**
     * Fires previewView's click listener, which onViewCreated set to
     * RequestDetailPreviewCloseClickListener.
     */
    static void backFromPreview(RelativeLayout previewView, View v) {
        previewView.callOnClick();
    }
}
