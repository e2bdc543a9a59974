/*
 * Hosts an in-app browser whose WebView feeds an inspector panel: console messages come from the
 * chrome client and the console input, requests from InspectorWebViewClient and the injected
 * recorder script, storage as JSON passed to showStorage, and cookies from CookieManager. Each
 * kind is kept in a list here and pushed into its RecyclerView adapter. Small listener classes
 * call back into package-private handlers on this activity, passing the views they were built
 * with. Billing decides at connection time whether the user is subscribed, which drives the
 * navigation menu and whether the banner ad loads. Play in-app updates are checked in onCreate and
 * resumed in onResume, so onCreate must create appUpdateManager before the first onResume.
 */
package com.zalrivan.conspy;

import android.annotation.SuppressLint;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalrivan.conspy.adapter.AutoSuggestAdapter;
import com.zalrivan.conspy.adapter.ConsoleAdapter;
import com.zalrivan.conspy.adapter.RequestAdapter;
import com.zalrivan.conspy.adapter.StorageAdapter;
import com.zalrivan.conspy.global.Config;
import com.zalrivan.conspy.global.Constant;
import com.zalrivan.conspy.object.ConsoleObject;
import com.zalrivan.conspy.object.LinkObject;
import com.zalrivan.conspy.object.NetworkObject;
import com.zalrivan.conspy.object.StorageObject;
import com.zalrivan.conspy.util.LocalData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The browser with its inspector: the WebView, the navigation bar and the console, network,
 * storage and cookie panels.
 */
public class ConSpyActivity extends AppCompatActivity implements LinkFragment.OnLinkPass, StorageEditFragment.OnDataPass {
    /**
     * The only SKU queried: every SkuDetailsParams from subscriptionParams lists this one ID,
     * which is why savePrice and launchBillingFlow take get(0).
     */
    static final String SUBSCRIPTION_SKU = "conspy_subscription";
    /**
     * Passed to startUpdateFlowForResult both for a newly started immediate update and for a
     * resumed one.
     */
    static final int UPDATE_REQUEST_CODE = 1202;
    /**
     * Name under which the page sees PageJavascriptInterface; RECORDER_SCRIPT and STORAGE_SCRIPT
     * call ConSpy.* and depend on this exact value.
     */
    static final String JS_INTERFACE = "ConSpy";
    /**
     * Injected at page start: reports each XMLHttpRequest and fetch call to PageJavascriptInterface,
     * its payload when sent and its status and body when done.
     */
    static final String RECORDER_SCRIPT = "(function(){if(window.__conspy)return;window.__conspy=1;"
            + "var u=function(x){try{return new URL(x,location.href).href}catch(e){return String(x)}};"
            + "var o=XMLHttpRequest.prototype.open,s=XMLHttpRequest.prototype.send;"
            + "XMLHttpRequest.prototype.open=function(m,x){this._m=m;this._u=u(x);return o.apply(this,arguments)};"
            + "XMLHttpRequest.prototype.send=function(b){var r=this;"
            + "ConSpy.passResponse(r._m,r._u,b==null?null:String(b),null,null);"
            + "r.addEventListener('loadend',function(){ConSpy.passResponse(r._m,r._u,null,String(r.status),"
            + "r.responseType===''||r.responseType==='text'?r.responseText:'')});return s.apply(this,arguments)};"
            + "if(window.fetch){var f=window.fetch;window.fetch=function(i,n){"
            + "var m=(n&&n.method)||(i&&i.method)||'GET',x=u(i&&i.url?i.url:i),b=n&&n.body;"
            + "ConSpy.passResponse(m,x,b==null?null:String(b),null,null);"
            + "return f.apply(this,arguments).then(function(p){p.clone().text().then(function(t){"
            + "ConSpy.passResponse(m,x,null,String(p.status),t)});return p})}}})();";
    /**
     * Asks the page to report its storage to PageJavascriptInterface.
     */
    static final String STORAGE_SCRIPT = "ConSpy.passLocalStorage(JSON.stringify(localStorage));"
            + "ConSpy.passSessionStorage(JSON.stringify(sessionStorage));";

    /**
     * Reassigned in every onCreate, so after the activity is recreated it points to the newest
     * activity's manager; showModal commits through it.
     */
    static FragmentManager fragmentManager;

    /**
     * The whole console log; the adapter is handed this full list after each addition, and
     * InspectorWebViewClient clears it at page start unless preserveLog is on.
     */
    final ArrayList<ConsoleObject> consoleList = new ArrayList<>();
    /**
     * Appended from shouldInterceptRequest on the WebView's background thread; the filter builds
     * its subset from this list.
     */
    final ArrayList<NetworkObject> networkList = new ArrayList<>();
    /**
     * Local and session entries live together, told apart by StorageObject.type, so showStorage
     * can replace one kind without touching the other.
     */
    final ArrayList<StorageObject> storageList = new ArrayList<>();
    WebView webView;
    AdView adView;
    Navigation navigation;
    ConsoleAdapter consoleAdapter;
    RequestAdapter requestAdapter;
    StorageAdapter storageAdapter;
    /**
     * Same adapter class as storageAdapter, but fed only from CookieManager through
     * StorageObject.getCookies.
     */
    StorageAdapter cookieAdapter;
    private BillingClient billingClient;
    private AppUpdateManager appUpdateManager;

    /**
     * Created with the field, so it is ready when setupBilling passes it to the BillingClient
     * builder.
     */
    final PurchasesUpdatedListener purchasesUpdatedListener = new NewPurchasesUpdatedListener(this);

    /**
     * Anything but an OK result with a non-null list is ignored; each purchase in the list goes on
     * to acknowledgePurchase.
     */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                acknowledgePurchase(purchase);
            }
        }
    }

    private void acknowledgePurchase(Purchase purchase) {
        // Only a completed purchase not yet acknowledged is sent on; pending or already
        // acknowledged purchases are skipped, so repeated updates for one purchase don't
        // acknowledge it twice.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(params, new AcknowledgePurchaseListener(this));
        }
    }

    /**
     * Stores the first SKU's formatted price string as the baseline confirmPriceChange compares
     * against; a failed or empty query keeps the earlier baseline.
     */
    void savePrice(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && !skuDetailsList.isEmpty()) {
            LocalData.saveLocalData(this, Config.BUNDLE, Config.LOCAL_PREV_PRICE, skuDetailsList.get(0).getPrice());
        }
    }

    /**
     * On success the UI switches to subscribed at once: the flag is set before initNavigation so
     * the menu is rebuilt with it, the ad is hidden, and the current price is queried to become
     * the new baseline.
     */
    void onPurchaseAcknowledged(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Config.IS_SUBSCRIBED = true;
            navigation.initNavigation(this);
            adView.setVisibility(View.GONE);
            billingClient.querySkuDetailsAsync(subscriptionParams(), new SavePriceSkuListener(this));
        }
    }

    /**
     * Only reached for a user already found subscribed in setupBilling.
     */
    private void checkPriceUpdate() {
        billingClient.querySkuDetailsAsync(subscriptionParams(), new CheckPriceUpdateSkuListener(this));
    }

    static void onPriceChangeConfirmed(BillingResult billingResult) {
        Log.d(Constant.TAG.COMMON, "price change confirmation: " + billingResult.getResponseCode());
    }

    /**
     * Each returned SKU's price string is compared with the saved one; any difference, e.g. a
     * saved "1.99" against a reported "2.99", launches the confirmation flow for that SKU. With no
     * saved baseline nothing is compared, so the first baseline must come from savePrice.
     */
    void confirmPriceChange(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        String prevPrice = LocalData.getLocalData(this, Config.BUNDLE, Config.LOCAL_PREV_PRICE);
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null || prevPrice == null) {
            return;
        }
        for (SkuDetails skuDetails : skuDetailsList) {
            if (!prevPrice.equals(skuDetails.getPrice())) {
                PriceChangeFlowParams params = PriceChangeFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                billingClient.launchPriceChangeConfirmationFlow(this, params, PriceChangeConfirmationLogListener.INSTANCE);
            }
        }
    }

    private void checkForUpdate() {
        // Kept in a field because onResume asks the same manager again.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new CheckForUpdateSuccessListener(this));
    }

    void onUpdateInfo(AppUpdateInfo appUpdateInfo) {
        // Only an available update that allows the immediate type starts a flow; flexible-only
        // updates are ignored.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            startUpdate(appUpdateInfo);
        }
    }

    private void startUpdate(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, UPDATE_REQUEST_CODE);
        } catch (IntentSender.SendIntentException exception) {
            // A failed launch is only logged.
            Log.d(Constant.TAG.COMMON, exception.toString());
        }
    }

    /**
     * Reached from the navigation's subscription action set up in onCreate.
     */
    private void purchaseSubscription() {
        billingClient.querySkuDetailsAsync(subscriptionParams(), new PurchaseSubscriptionSkuListener(this));
    }

    void launchBillingFlow(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // Opens the purchase sheet for the first SKU returned; a failed or empty query does
        // nothing.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && !skuDetailsList.isEmpty()) {
            BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
            billingClient.launchBillingFlow(this, params);
        }
    }

    private SkuDetailsParams subscriptionParams() {
        return SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(SUBSCRIPTION_SKU))
                .setType(BillingClient.SkuType.SUBS).build();
    }

    /**
     * The subscription state comes from the purchases that billing reports; the menu and the ad
     * follow it.
     */
    private void setupBilling() {
        // Purchase updates go to purchasesUpdatedListener; with pending purchases enabled,
        // acknowledgePurchase leaves them alone until their state is PURCHASED.
        billingClient = BillingClient.newBuilder(this).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // One PURCHASED subscription is enough; a failed setup leaves this false, so the
                // ad is loaded.
                boolean subscribed = false;
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Purchase purchase : billingClient.queryPurchases(BillingClient.SkuType.SUBS).getPurchasesList()) {
                        subscribed |= purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
                    }
                }
                // Assigned in both cases so a value left in the static flag from earlier in the
                // process is overwritten before the menu is rebuilt.
                Config.IS_SUBSCRIBED = subscribed;
                navigation.initNavigation(ConSpyActivity.this);
                // Subscribers get no ad and a price check; others get the banner with
                // BannerAdListener, which hides it if loading fails.
                if (subscribed) {
                    adView.setVisibility(View.GONE);
                    checkPriceUpdate();
                } else {
                    adView.setAdListener(new BannerAdListener(ConSpyActivity.this));
                    adView.loadAd(new AdRequest.Builder().build());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only logged; no reconnect is attempted here.
                Log.d(Constant.TAG.COMMON, "billing disconnected");
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_con_spy);
        // Must be set before any showModal call, which commits through this static field.
        fragmentManager = getSupportFragmentManager();
        adView = findViewById(R.id.adView);

        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // The recorder and storage scripts run in the page, and localStorage and sessionStorage
        // need DOM storage enabled.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Registered before the first loadUrl, so the ConSpy object exists for the page's scripts
        // from the first load.
        webView.addJavascriptInterface(new PageJavascriptInterface(this), JS_INTERFACE);
        webView.setWebViewClient(new InspectorWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                addConsoleMessage(consoleMessage);
                // Returning true marks the message as handled by this client.
                return true;
            }
        });

        // Navigation leaves loading and subscription to its owner; the activity supplies them
        // through webView and purchaseSubscription.
        navigation = new Navigation() {
            @Override
            protected void webviewLoadUrl(String url) {
                webView.loadUrl(url);
            }

            @Override
            protected void onSubscription() {
                purchaseSubscription();
            }
        };
        // Built now with whatever subscription flag is set, and again from billing once the real
        // state is known.
        navigation.initNavigation(this);
        updateSuggestions();

        // panel size
        ImageButton collapseBtn = findViewById(R.id.panel_collapse);
        ImageButton halfBtn = findViewById(R.id.panel_half);
        ImageButton fullBtn = findViewById(R.id.panel_full);
        RelativeLayout panelContainer = findViewById(R.id.panel_container);
        // Read from the inflated layout before any resize changes it, so later half clicks restore
        // this height even after a collapse to 0.
        int halfHeight = panelContainer.getLayoutParams().height;
        int fullHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        // Each button is passed first to its own listener, the one resizePanel hides, leaving the
        // two other sizes offered.
        collapseBtn.setOnClickListener(new CollapsePanelClickListener(collapseBtn, halfBtn, fullBtn, panelContainer));
        halfBtn.setOnClickListener(new HalfPanelClickListener(halfBtn, collapseBtn, fullBtn, panelContainer, halfHeight));
        fullBtn.setOnClickListener(new FullPanelClickListener(fullBtn, collapseBtn, halfBtn, panelContainer, fullHeight));
        // Tapping the inspector bar clicks the half button, opening the panel at half height.
        findViewById(R.id.inspector_bar).setOnClickListener(new ConSpyActivityButtonClickListener(halfBtn));

        // console
        RecyclerView consoleView = findViewById(R.id.console_list);
        consoleView.setLayoutManager(new LinearLayoutManager(this));
        // Starts on its own empty list; every later update hands it consoleList instead.
        consoleAdapter = new ConsoleAdapter(new ArrayList<>(), R.layout.console_item) {
            @Override
            protected void handleConsoleOnLongClick(ConsoleObject consoleObject) {
                showModal(ConsoleDetailFragment.newInstance(consoleObject.console), Constant.FRAGMENT.CONSOLE);
            }
        };
        consoleView.setAdapter(consoleAdapter);
        TextInputEditText consoleInput = findViewById(R.id.console_input);
        findViewById(R.id.console_run).setOnClickListener(new OnCreateTextClickListener(this, consoleInput));
        MaterialButton preserveLog = findViewById(R.id.preserve_log);
        // The label follows the static flag, which outlives a recreated activity within the
        // process.
        preserveLog.setText(Config.preserveLog ? R.string.preserve_log_on : R.string.preserve_log_off);
        preserveLog.setOnClickListener(new PreserveLogClickListener(this, preserveLog));

        // network
        RecyclerView networkView = findViewById(R.id.network_list);
        networkView.setLayoutManager(new LinearLayoutManager(this));
        // Unlike the console adapter, this one is built on networkList itself rather than an empty
        // list.
        requestAdapter = new RequestAdapter(networkList, R.layout.network_item) {
            @Override
            protected void onRequestItemClick(NetworkObject networkObject) {
                RequestDetailFragment requestDetailFragment = new RequestDetailFragment();
                // Data is applied before the transaction commits.
                requestDetailFragment.applyRequestData(networkObject);
                showModal(requestDetailFragment, Constant.FRAGMENT.REQUEST);
            }
        };
        networkView.setAdapter(requestAdapter);
        handleNetworkFilters();

        // storage and cookies
        storageAdapter = createStorageAdapter(R.id.storage_list);
        cookieAdapter = createStorageAdapter(R.id.cookie_list);
        menuHandler();

        // Started after the views and navigation exist, because the billing callback touches
        // adView and navigation.
        setupBilling();
        checkForUpdate();

        LinkObject lastLink = LinkObject.getLastUrl(this);
        // Reopens the last saved URL, or Config.DEFAULT_URL when there is none.
        webView.loadUrl(lastLink != null ? lastLink.url : Config.DEFAULT_URL);
    }

    static void collapsePanel(ImageButton collapseBtn, ImageButton halfBtn, ImageButton fullBtn, RelativeLayout panelContainer, View v) {
        // Height 0 hides the panel content; the clicked view is not used.
        resizePanel(collapseBtn, halfBtn, fullBtn, panelContainer, 0);
    }

    static void halfPanel(ImageButton halfBtn, ImageButton collapseBtn, ImageButton fullBtn, RelativeLayout panelContainer, int height, View v) {
        // height is the value captured in onCreate, not the panel's current height.
        resizePanel(halfBtn, collapseBtn, fullBtn, panelContainer, height);
    }

    static void fullPanel(ImageButton fullBtn, ImageButton collapseBtn, ImageButton halfBtn, RelativeLayout panelContainer, int height, View v) {
        resizePanel(fullBtn, collapseBtn, halfBtn, panelContainer, height);
    }

    static void openPanel(ImageButton halfBtn, View v) {
        halfBtn.callOnClick();
    }

    /**
     * An empty input is ignored. The command is listed first and its result arrives later as a LOG
     * message holding the JSON-encoded return value, e.g. 1+1 adds a command entry and then "2",
     * while a string result keeps its quotes.
     */
    void runConsoleCommand(TextInputEditText consoleInput, View v) {
        String command = String.valueOf(consoleInput.getText());
        if (command.isEmpty()) {
            return;
        }
        ConsoleObject consoleObject = new ConsoleObject();
        consoleObject.command = command;
        consoleList.add(consoleObject);
        consoleAdapter.updateCurrentData(consoleList);
        // Cleared before the result returns, so the next command can be typed meanwhile.
        consoleInput.setText("");
        webView.evaluateJavascript(command, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                addConsoleMessage(new ConsoleMessage(value, "", 0, ConsoleMessage.MessageLevel.LOG));
            }
        });
    }

    void togglePreserveLog(MaterialButton preserveLog, View v) {
        Config.preserveLog = !Config.preserveLog;
        preserveLog.setText(Config.preserveLog ? R.string.preserve_log_on : R.string.preserve_log_off);
    }

    /**
     * Hides the button that acted and shows the two that can act from the new height.
     */
    private static void resizePanel(ImageButton acted, ImageButton other, ImageButton another, RelativeLayout panelContainer, int height) {
        acted.setVisibility(View.GONE);
        other.setVisibility(View.VISIBLE);
        another.setVisibility(View.VISIBLE);
        // The params are changed and set back, which asks the panel to lay out again at the new
        // height.
        ViewGroup.LayoutParams layoutParams = panelContainer.getLayoutParams();
        layoutParams.height = height;
        panelContainer.setLayoutParams(layoutParams);
    }

    private void handleNetworkFilters() {
        RelativeLayout filterBar = findViewById(R.id.network_filter_bar);
        ImageButton filterBtn = findViewById(R.id.network_filter);
        TextInputEditText filterText = findViewById(R.id.network_filter_text);
        // One list instance shared by the apply and reset listeners, so reset clears what apply
        // filled.
        ArrayList<NetworkObject> filteredList = new ArrayList<>();
        findViewById(R.id.network_filter_apply).setOnClickListener(new HandleNetworkFiltersClickListener(this, filterText, filteredList));
        findViewById(R.id.network_filter_close).setOnClickListener(new HandleNetworkFiltersButtonClickListener(filterBtn));
        filterBtn.setOnClickListener(new HandleNetworkFiltersLayoutClickListener(this, filterBar, filterBtn));
        findViewById(R.id.network_filter_reset).setOnClickListener(new HandleNetworkFiltersResetClickListener(this, filteredList));
    }

    void applyNetworkFilter(TextInputEditText filterText, ArrayList<NetworkObject> filteredList, View v) {
        String text = String.valueOf(filterText.getText()).toLowerCase();
        filteredList.clear();
        for (NetworkObject networkObject : networkList) {
            if (networkObject.request.getUrl().toString().toLowerCase().contains(text)) {
                filteredList.add(networkObject);
            }
        }
        requestAdapter.updateCurrentData(filteredList);
    }

    /**
     * Closing is done by clicking the filter button, so toggleNetworkFilter handles both opening
     * and closing.
     */
    static void closeNetworkFilter(ImageButton filterBtn, View v) {
        filterBtn.callOnClick();
    }

    void toggleNetworkFilter(RelativeLayout filterBar, ImageButton filterBtn, View v) {
        // Bar and button are shown alternately; on close the keyboard is hidden using the bar's
        // window token.
        boolean open = filterBar.getVisibility() != View.VISIBLE;
        filterBar.setVisibility(open ? View.VISIBLE : View.GONE);
        filterBtn.setVisibility(open ? View.GONE : View.VISIBLE);
        if (!open) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(filterBar.getWindowToken(), 0);
        }
    }

    void resetNetworkFilter(ArrayList<NetworkObject> filteredList, View v) {
        filteredList.clear();
        // The adapter is handed the full networkList again.
        requestAdapter.updateCurrentData(networkList);
    }

    private void menuHandler() {
        RadioGroup tabs = findViewById(R.id.tabs);
        tabs.setOnCheckedChangeListener(new MenuHandlerCheckedListener(this, findViewById(R.id.console_panel),
                findViewById(R.id.network_panel), findViewById(R.id.storage_panel), findViewById(R.id.cookie_panel)));
    }

    void onTabChecked(RelativeLayout consolePanel, RelativeLayout networkPanel, RelativeLayout storagePanel, RelativeLayout cookiePanel, RadioGroup radioGroup, int checkedId) {
        // For a known tab id exactly one panel is visible; an unknown id hides all four.
        consolePanel.setVisibility(checkedId == R.id.tab_console ? View.VISIBLE : View.GONE);
        networkPanel.setVisibility(checkedId == R.id.tab_network ? View.VISIBLE : View.GONE);
        storagePanel.setVisibility(checkedId == R.id.tab_storage ? View.VISIBLE : View.GONE);
        cookiePanel.setVisibility(checkedId == R.id.tab_cookie ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reuses the manager from onCreate to pick up an immediate update that was already
        // started, e.g. after the user left the update screen.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnResumeUpdateListener(this));
    }

    void resumeUpdate(AppUpdateInfo appUpdateInfo) {
        // Only an app-started update still in progress is resumed; a newly available one is left
        // to the check in onCreate.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            startUpdate(appUpdateInfo);
        }
    }

    void addConsoleMessage(ConsoleMessage consoleMessage) {
        ConsoleObject consoleObject = new ConsoleObject();
        consoleObject.console = consoleMessage;
        consoleList.add(consoleObject);
        consoleAdapter.updateCurrentData(consoleList);
    }

    /**
     * Offers each visited URL once as an address bar suggestion.
     */
    void updateSuggestions() {
        // contains() skips repeats while keeping first-seen order, e.g. history a, b, a yields a,
        // b.
        ArrayList<String> visited = new ArrayList<>();
        for (LinkObject link : LinkObject.getHistory(this)) {
            if (!visited.contains(link.url)) {
                visited.add(link.url);
            }
        }
        AutoCompleteTextView naviUrl = findViewById(R.id.navi_url);
        naviUrl.setAdapter(new AutoSuggestAdapter(this, R.layout.suggest_item, visited));
    }

    /**
     * Replaces the listed entries of one storage type with what the page reported.
     */
    void showStorage(JsonObject json, String type) {
        // Loops over a copy because entries are removed from storageList inside the loop; removing
        // while iterating the list itself would throw ConcurrentModificationException.
        for (StorageObject storage : new ArrayList<>(storageList)) {
            if (storage.type.equals(type)) {
                storageList.remove(storage);
            }
        }
        storageList.addAll(StorageObject.getStorage(json, type));
        storageAdapter.updateCurrentData(storageList);
    }

    private StorageAdapter createStorageAdapter(int listId) {
        RecyclerView recyclerView = findViewById(listId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        StorageAdapter adapter = new StorageAdapter(new ArrayList<>(), R.layout.storage_item) {
            @Override
            protected void handleOnLongClick(StorageObject co) {
                showModal(StorageEditFragment.newInstance(co.type, co.key, co.value), Constant.FRAGMENT.DETAIL_STORAGE);
            }
        };
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    private void showModal(Fragment fragment, String tag) {
        // Adds on top of what modal_viewer already holds rather than replacing it.
        fragmentManager.beginTransaction().add(R.id.modal_viewer, fragment, tag).commit();
    }

    @Override
    public void onLinkPass(String url) {
        // Called by LinkFragment with the chosen link's URL.
        webView.loadUrl(url);
    }

    /**
     * Applies an edit from StorageEditFragment: storage changes run in the page, which then
     * reports its storage again; a deleted cookie expires for the current URL.
     */
    @Override
    public void onDataPass(String state, String type, String key, String val) {
        // The current page URL scopes both the cookie deletion and the cookie re-read.
        String url = webView.getUrl();
        if (type.equals(Constant.VAR.TYPE_COOKIE)) {
            if (state.equals(Constant.VAR.MODE_DELETE)) {
                // An empty value with Max-Age=0 makes the cookie expire at once.
                CookieManager.getInstance().setCookie(url, key + "=; Max-Age=0");
            }
            // Cookies are re-read directly; no page round trip is needed.
            cookieAdapter.updateCurrentData(StorageObject.getCookies(url));
            return;
        }
        Gson gson = new Gson();
        // Gson turns key and value into quoted, escaped JS strings, e.g. key a"b and value 1 give
        // setItem("a\"b","1"); type is inserted unquoted as the object name, and any state other
        // than MODE_SAVE removes the key.
        String change = state.equals(Constant.VAR.MODE_SAVE)
                ? type + ".setItem(" + gson.toJson(key) + "," + gson.toJson(val) + ");"
                : type + ".removeItem(" + gson.toJson(key) + ");";
        // STORAGE_SCRIPT runs in the same evaluation, so the page reports its storage again right
        // after the change.
        webView.evaluateJavascript(change + STORAGE_SCRIPT, null);
    }
}
