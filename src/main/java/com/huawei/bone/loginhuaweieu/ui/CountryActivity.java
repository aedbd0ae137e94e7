/*
 * Builds and shows a searchable list of countries with their dialing numbers. onCreate first fills
 * the views in initView, then attaches clear, search, focus and item-click listeners, each holding
 * this activity. The list comes from loadCountries, which pairs two parallel string arrays with
 * the platform's available locales. The result is kept in the static countryList inherited from
 * LoginCommonActivity, so later instances reuse it while it is non-empty.
 */
package com.huawei.bone.loginhuaweieu.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.bone.loginhuaweieu.ArrayResources;
import com.huawei.bone.loginhuaweieu.IdRes;
import com.huawei.bone.loginhuaweieu.LayoutRes;
import com.huawei.bone.loginhuaweieu.adapter.CountryAdapter;
import com.huawei.bone.loginhuaweieu.data.CountryDataStore;
import com.huawei.bone.loginhuaweieu.model.CountryComparator;
import com.huawei.bone.loginhuaweieu.model.CountryEntry;
import com.huawei.common.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CountryActivity extends LoginCommonActivity {
    /** context */
    Context context2;
    /** 输入框 */
    EditText searchEdit;
    /** 搜索框图片 */
    ImageView searchIcon;
    /** 列表 */
    ListView countryList2;
    /** 清空图片 */
    ImageView clearIcon;
    CountryDataStore countryDataStore;
    /** adapter */
    CountryAdapter countryAdapter;

    @Override
    protected int getLayoutId() {
        return LayoutRes.eu_login_country;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context2 must be set before initView, which passes it to loadCountries and to the
        // adapter.
        context2 = this;
        LogUtil.logFlagged(true, "CountryActivity", new String[]{"onCreate"});
        // initView runs first because initListeners attaches listeners to the views it looks up.
        initView();
        initListeners();
    }

    /**
     * 初始化view
     */
    private void initView() {
        searchEdit = (EditText) findViewById(IdRes.country_et_search);
        searchIcon = (ImageView) findViewById(IdRes.country_iv_serch);
        countryList2 = (ListView) findViewById(IdRes.country_lv_list);
        countryList2.setHeaderDividersEnabled(true);
        clearIcon = (ImageView) findViewById(IdRes.country_iv_cleartext);
        countryDataStore = new CountryDataStore();
        LogUtil.log("CountryActivity", new String[] {"initView(),mAllCountryList=" + countryList});
        // The shared static list is rebuilt only when it is null or empty, so a list left empty by
        // mismatched arrays is tried again on the next creation.
        if (null == countryList || countryList.size() < 1) {
            countryList = loadCountries(context2);
        }
        countryAdapter = new CountryAdapter(context2, countryList);
        countryList2.setAdapter(countryAdapter);
        countryAdapter.setCountryList(countryList);
    }

    /**
     * 这里初始化控件的属性和事件
     */
    private void initListeners() {
        clearIcon.setOnClickListener(new CountryClearClickListener(this));
        searchEdit.addTextChangedListener(new CountrySearchTextWatcher(this));
        searchEdit.setOnFocusChangeListener(new CountrySearchFocusListener(this));
        countryList2.setOnItemClickListener(new CountryItemClickListener(this));
    }

    /**
     * 加载数据
     *
     * @param context context
     * @return List
     */
    public static List<CountryEntry> loadCountries(Context context) {
        // For each entry of eu_national_code, finds the first locale whose country part matches it
        // ignoring case, and adds that locale's display name with the number at the same index in
        // eu_national_number. Codes that match no locale are left out.
        List<CountryEntry> counties = new ArrayList();
        String[] countryCodeList = context.getResources().getStringArray(ArrayResources.eu_national_code);
        String[] countryNumberList = context.getResources().getStringArray(ArrayResources.eu_national_number);
        // The two arrays are read by shared index, so unequal lengths return an empty list before
        // any matching.
        if (countryCodeList == null || countryNumberList == null
                || countryCodeList.length != countryNumberList.length) {
            LogUtil.logWithContext(context, "CountryActivity", new String[]{"countryCodeList.length != countryNumberList.length"});
            return counties;
        }
        Locale[] locales = Locale.getAvailableLocales();
        for (int i = 0; i < countryCodeList.length; i++) {
            for (int j = 0; j < locales.length; j++) {
                String country = locales[j].getCountry();
                // Skips locales with a blank or non-letter country part, such as language-only
                // locales whose country is empty, and locales with a blank display name.
                if (!(country == null || country.trim().isEmpty() || !country.matches("[a-zA-Z]+")
                        || locales[j].getDisplayCountry() == null
                        || locales[j].getDisplayCountry().trim().isEmpty())) {
                    if (country.equalsIgnoreCase(countryCodeList[i])) {
                        String countryName = locales[j].getDisplayCountry();
                        String countryNumber = countryNumberList[i];
                        LogUtil.logWithContext(context, "CountryActivity",
                                new String[]{"countryName=" + countryName + ",countryNumber=" + countryNumber});
                        counties.add(new CountryEntry(countryName, countryNumber));
                        // The break keeps at most one entry per code, even when several locales
                        // share a country, for example several languages of one country.
                        break;
                    }
                }
            }
        }
        // Sorting runs once, after all entries are collected; the order is whatever
        // CountryComparator defines.
        Collections.sort(counties, new CountryComparator());
        return counties;
    }
}
