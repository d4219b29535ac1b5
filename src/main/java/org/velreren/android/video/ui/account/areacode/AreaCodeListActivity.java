/*
 * Lets the user pick a phone area code from a list. onCreate first builds the four built-in
 * regions from a resource array and the static arrays. If a network is available, loadAreaCodes
 * sends a server request whose parsed result reaches onAreaCodesLoaded through AreaCodeListLoader.
 * That method lists local regions, then hot regions, then the sorted full list. It also feeds the
 * same rows to the section decoration and to the side index bar. Style 1 uses the lite layout and
 * registers the activity with the action router in onCreate, and unregisters it in onDestroy; a
 * click on the error layout retries the request.
 */
package org.velreren.android.video.ui.account.areacode;

import com.iqiyi.flag.R;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.sync.PassportUiHandler;
import config.AreaCode;
import app.passport.helper.PassportHelper;
import ui.region.SectionDecoration;
import ui.region.RegionAdapter;
import app.device.util2.SessionHelper;
import passport.helper.PassportUtils;
import psdk.res.PhoneRegisterIds;
import app.res.ResDrawable;
import app.http.request.HttpRequest;
import passport.request.parser.AreaListParser;
import account.callback.AreaCodeCallback;
import account.areacode.listeners.AreaCodeListLoader;
import account.areacode.listeners.CloseClickListener;
import account.areacode.listeners.AreaCodeComparator;
import account.ui.base.BaseAccountActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import psdk.widget.IndexBar;
import psdk.widget.PTB;

public class AreaCodeListActivity extends BaseAccountActivity implements View.OnClickListener {

    /**
     * Parallel to regionPinyins and matched by index with the region name resource array, so that
     * array must not be longer than four.
     */
    public static final String[] areaCodes = {"86", "886", "852", "853"};
    public static final String[] regionPinyins = {"zhongguodalu", "taiwan", "xianggang", "aomen"};

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public RegionAdapter adapter;
    public List<AreaCode> localAreas;
    public List<AreaCode> hotAreas;
    public RelativeLayout errorLayout, notNetworkLayout;
    public List<AreaCode> allAreas;
    public IndexBar indexBar;
    public TextView sideBarHint;
    public TreeSet<String> indexLetters;
    public SectionDecoration itemDecoration;
    public List<AreaCode> displayAreas;
    public List<AreaCode> areas;
    public int areaType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PassportUtils.fixTranslucentOrientation(this);
        int style = PassportUtils.getIntExtra(getIntent(), "KEY_STYLE", 0);
        // Registration here is paired with onActivityStop in onDestroy, which reads the same extra
        // again.
        if (style == 1) {
            ((PassportUiHandler) SessionHelper.getDataStore()).actionRouter.onActivityStart(this);
        }
        setContentView(style == 1 ? R.layout.psdk_lite_areacode : R.layout.psdk_overseas_register);
        if (style == 1) {
            RelativeLayout rlAreaCode = (RelativeLayout) findViewById(R.id.rl_lite_areacode);
            ViewGroup.LayoutParams layoutParams = rlAreaCode.getLayoutParams();
            // Leaves the screen height minus a 16:9 strip as wide as the screen, for example 1920
            // - 1080*9/16 = 1920 - 607 = 1313 pixels.
            layoutParams.height = getResources().getDisplayMetrics().heightPixels - (getResources().getDisplayMetrics().widthPixels * 9 / 16);
            rlAreaCode.setLayoutParams(layoutParams);
        }
        // Defaults to 1 and is passed unchanged as the third argument of the area code request.
        areaType = PassportUtils.getIntExtra(getIntent(), "KEY_AREA_TYPE", 1);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        sideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        indexBar = (IndexBar) findViewById(R.id.indexBar);
        // The index bar scrolls through the same layout manager as the list and shows the pressed
        // letter in sideBarHint.
        indexBar.setIsLite(true).setmPressedShowTextView(sideBarHint).setmLayoutManager(layoutManager);

        errorLayout = (RelativeLayout) findViewById(R.id.phone_overseas_register_error_layout);
        PTB titleBar = (PTB) findViewById(R.id.phoneTitleLayout);
        titleBar.getLeftBackImgView().setOnClickListener(new CloseClickListener(this));
        notNetworkLayout = (RelativeLayout) findViewById(R.id.phone_overseas_register_not_network_layout);
        errorLayout.setOnClickListener(this);
        allAreas = new ArrayList<>();
        displayAreas = new ArrayList<>();
        hotAreas = new ArrayList<>();
        indexLetters = new TreeSet<>();
        new TreeSet<String>();
        adapter = new RegionAdapter(this);

        // These built-in entries are used only when the server returns no data.
        String[] regionName = getResources().getStringArray(PhoneRegisterIds.psdk_phone_register_region_name);
        for (int i = 0; i < regionName.length; i++) {
            // Pinyin is upper-cased with the root locale before it goes into AreaCode.
            AreaCode areaCode = new AreaCode(regionName[i], areaCodes[i], regionPinyins[i].toUpperCase(Locale.ROOT), null);
            allAreas.add(areaCode);
        }

        loadAreaCodes();

        PassportHelper.applyThemeRecursive(getWindow().getDecorView());
    }

    public final void loadAreaCodes() {
        Context context = this;
        // With no active network the request is never sent, and only the no-network layout stays
        // visible.
        if (PassportUtils.getActiveNetworkInfo(context) == null) {
            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            notNetworkLayout.setVisibility(View.VISIBLE);
            return;
        }
        showLoading(getString(R.string.psdk_loading_wait));

        AreaCodeListLoader loader = new AreaCodeListLoader(this);
        // The parser and callback must be set on the request before sendRequest hands it to the
        // executor.
        HttpRequest request = SessionHelper.getApi().getAreaCode(1, 1, areaType);
        request.parser = new AreaListParser();
        //noinspection unchecked
        request.callback = new AreaCodeCallback(loader);
        SessionHelper.getNetworkExecutor().sendRequest(request);
    }

    public final void onAreaCodesLoaded(Map<String, List<AreaCode>> areaCodes) {
        List<AreaCode> hotareas = null;

        // A null or empty map takes the fallback path: local gets the first built-in region and
        // hot gets all four, while areas keeps its previous value.
        if (areaCodes == null || areaCodes.size() < 1) {
            // Fall back to the built-in regions when the server returns nothing
            localAreas = new ArrayList<>();
            if (allAreas == null) {
                allAreas = new ArrayList<>();
            }
            if (allAreas.size() > 0) {
                localAreas.add(allAreas.get(0));
            }
            hotareas = allAreas;

        } else {
            // The server map is read by the keys "local", "areas" and "hotareas".
            localAreas = areaCodes.get("local");
            areas = areaCodes.get("areas");
            hotareas = areaCodes.get("hotareas");
        }

        hotAreas = hotareas;

        recyclerView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        notNetworkLayout.setVisibility(View.GONE);

        // Index letters come only from the full list, and the TreeSet drops duplicates and keeps
        // them in ascending order.
        if (areas != null) {
            for (AreaCode areaCode : areas) {
                indexLetters.add(areaCode.indexLetter);
            }
        }

        hideLoading();

        // Rows are appended in the order local, hot, then sorted areas; in the fallback case that
        // gives 1 + 4 = 5 rows.
        displayAreas.addAll(localAreas);
        displayAreas.addAll(hotAreas);

        if (areas != null) {
            Collections.sort(areas, new AreaCodeComparator(this));
            displayAreas.addAll(areas);
        }

        // The decoration receives the hot list as well as all rows, so that it can draw section
        // headers over the same rows the adapter shows.
        itemDecoration = new SectionDecoration(this, displayAreas, hotAreas, ResDrawable.psdk_divide);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setAdapter(adapter);
        adapter.regions = displayAreas;

        // The index bar gets the same row list and hot list as the decoration, plus the sorted
        // letters.
        indexBar.setmSourceDatas(displayAreas, hotAreas, new ArrayList<>(indexLetters));
        indexBar.invalidate();
    }

    @Override
    public void finish() {
        // Routes every finish through the base class's finishWithTransition, passing 0 for both
        // arguments.
        super.finishWithTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        int style = PassportUtils.getIntExtra(getIntent(), "KEY_STYLE", 0);
        if (style == 1) {
            ((PassportUiHandler) SessionHelper.getDataStore()).actionRouter.onActivityStop(this);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Only the error layout registers this activity as its click listener, so a tap on it
        // sends the request again.
        if (i == R.id.phone_overseas_register_error_layout) {
            loadAreaCodes();
        }
    }
}
