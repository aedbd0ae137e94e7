/*
 * Shows the privacy policy screen. On setup it reads the policy URL from resources and checks the
 * network; when connected it shows a loading dialog, posts the timeout task to the handler for 10
 * seconds later and starts a background fetch thread, and otherwise it shows a toast and closes
 * the activity. downloadPage sends a POST to a URL and returns the response body as text, or an
 * empty string when no response stream was obtained.
 */
package com.huawei.kidwatch.setting.activity;

import android.os.Handler;
import android.webkit.WebView;

import com.huawei.common.util.LogUtil;
import com.huawei.kidwatch.R;
import com.huawei.kidwatch.common.lib.utils.BirthdayUtil;
import com.huawei.kidwatch.common.lib.utils.ToastUtils;
import com.huawei.kidwatch.common.ui.base.KidWatchBaseActivity;
import com.huawei.kidwatch.menu.utils.LoadingDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class PrivatyPolicyActivity extends KidWatchBaseActivity
{
    WebView webView;

    LoadingDialog loadingDialog = null;

    String pageUrl = "";

    // 页面内容的字符串
    String pageContent = "";

    // 后台返回页面中用法与隐私条款部分的标签
    String termsOfUseTag = "<div class=\"terms-of-use\">";

    /**
     * Filled in initView from a string resource, so it is empty until initView runs.
     */
    String privacyPolicyUrl = "";

    Handler handler;

    /**
     * Created in initView and posted on the handler with a 10000 ms delay while the page loads.
     */
    TimeoutRunnable timeoutTask = null;

    @Override
    protected void initView()
    {
        setContentView(R.layout.activity_privaty_policy);
        timeoutTask = new TimeoutRunnable(this);
        handler = new PageHandler(this);
        // 隐私声明的URL
        privacyPolicyUrl = getResources().getString(R.string.IDS_plugin_settings_about_privacy_policy_url);

        webView = (WebView)findViewById(R.id.setting_webview_privaty_policy);

        // Without a connection no dialog, timeout task or fetch thread is started and the activity
        // finishes at once.
        if (BirthdayUtil.isNetworkConnected(PrivatyPolicyActivity.this))
        {
            // 显示"加载中"提示框，超时后由timeoutTask处理
            loadingDialog = new LoadingDialog(PrivatyPolicyActivity.this, null);
            loadingDialog.showLoading(R.string.IDS_common_loading);
            // The delay is in milliseconds, so 10000 gives the fetch 10 seconds before the timeout
            // task runs.
            handler.postDelayed(timeoutTask, 10000);

            PageFetchThread pageFetchThread = new PageFetchThread(this);
            pageFetchThread.start();
        }
        else
        {
            ToastUtils.showToast(this, R.string.IDS_common_network_disable);
            finish();
        }
    }

    /**
     * 下载网页，读取失败时返回空字符串
     */
    public String downloadPage(String downloadUrl)
    {
        HttpClient httpClient = null;
        InputStream in = null;
        HttpPost post = null;
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        String content = "";

        try
        {
            // Each call builds a new client and sends a POST rather than a GET.
            httpClient = new DefaultHttpClient();
            post = new HttpPost(downloadUrl);
            in = httpClient.execute(post).getEntity().getContent();
        }
        catch (IOException e)
        {
            LogUtil.error(true, "PrivatyPolicyActivity", new String[] {"IOException e = " + e.getMessage()});
        }

        // The stream stays null when execute threw, so the method returns an empty string before
        // any reading.
        if (in == null)
        {
            return "";
        }

        try
        {
            reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
            String line = null;

            while ((line = reader.readLine()) != null)
            {
                // readLine strips line terminators, so each line is re-ended with a newline; for
                // example "a\r\nb" becomes "a\nb\n".
                sb.append(line + "\n");
            }
            // Content is set only after the whole stream is read, so a read failure returns an
            // empty string rather than partial text.
            content = sb.toString();
            reader.close();
            in.close();
        }
        catch (IOException e)
        {
            LogUtil.error(true, "PrivatyPolicyActivity", new String[] {"IOException e1 = " + e.getMessage()});
        }
        finally
        {
            try
            {
                // Closes the stream on the read-failure path as well; on success this runs after
                // the close inside the try.
                in.close();
            }
            catch (IOException e)
            {
                LogUtil.error(true, "PrivatyPolicyActivity", new String[] {"Exception e = " + e.getMessage()});
            }
        }
        return content;
    }

}
