/*
 * Loads images for ImageViews off the UI thread, trying a process-wide cache of weak bitmap
 * references first, then a local file, and downloading only when neither yields a bitmap.
 * loadBitmapForImageView parses the URL into a FilePathModel and hands it to loadImage. loadImage
 * checks the cache on the caller's thread, then runs the local-or-remote lookup on a three-thread
 * pool. A downloaded image is saved to disk and the URL mapping is updated, so a later request for
 * the same URL can be served locally. Results, with failure reported as a null bitmap, reach the
 * callback through doCallback, which posts them to the Handler created with the loader.
 */
package com.huawei.healthcloud.common.android.ui.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.huawei.common.util.ConfigUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.common.android.util.FilePathConstants;
import com.huawei.healthcloud.common.android.util.FilePathConstants.Type;
import com.huawei.healthcloud.common.android.util.FilePathModel;
import com.huawei.healthcloud.common.android.util.FilePathUrlMapUtil;
import com.huawei.healthcloud.common.android.util.ImageProcess;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <B>系统名称：</B>健康云服务<BR>
 * <B>模块名称：</B>公共UI基础数据和逻辑层<BR>
 * <B>中文类名：</B>异步图片加载<BR>
 */
public class AsyncImageLoader {
    /**
     * 是否启用从云下载的功能
     */
    private static final boolean ENABLE_LOAD_FROM_CLOUD = true;

    private static final String TAG = "AsyncImageLoader";

    // 图片缓存
    private static Map<String, WeakReference<Bitmap>> mImageCache =
            new HashMap<String, WeakReference<Bitmap>>();

    /**
     * Shared instance created lazily by getImageLoader; instances built with the public
     * constructors are separate objects but still share the static image cache.
     */
    private static AsyncImageLoader mLoader = null;

    // 线程池
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(3);

    // 创建一个 Handler，它与它所创建的线程的消息队列绑定在一起。
    // 当创建一个新的 Handler 时，它将被绑定到当前线程的消息队列中
    // 如果当前线程没有消息队列，将抛出异常。
    private final Handler mHandler = new Handler();

    /**
     * Default save format and quality (70) for downloaded images, passed by the five-argument
     * loadImage to the download path; the two-argument constructor replaces both.
     */
    private Bitmap.CompressFormat mImageFormat = Bitmap.CompressFormat.JPEG;

    private int mImageQuality = 70;

    /**
     * <默认构造函数>
     */
    public AsyncImageLoader()
    {
    }

    /**
     * <构造函数>
     * 
     * @param format 图片缓存格式
     * @param quality 图片缓存质量
     */
    public AsyncImageLoader(Bitmap.CompressFormat format, int quality)
    {
        super();
        // These settings only affect how a downloaded image is written to disk by
        // ImageProcess.saveImage, not the bitmap the callback receives.
        mImageFormat = format;
        mImageQuality = quality;
    }

    /**
     * 获取异步加载类
     * 
     * @return ImageLoader
     */
    public static synchronized AsyncImageLoader getImageLoader()
    {
        if (null == mLoader)
        {
            // The default constructor creates the Handler here, so callbacks of the shared loader
            // run on the thread that first called getImageLoader.
            mLoader = new AsyncImageLoader();
        }
        return mLoader;

    }

    /**
     * 加载图片
     * 
     * @param context 上下文对象
     * @param model 文件对象
     * @param isLoadFromNet 是否需要从网络加载
     * @param originalUrl 原始URL
     * @param callback 加载结果回调
     */
    private void loadImage(Context context, FilePathModel model, boolean isLoadFromNet,
            String originalUrl, ImageCallback callback)
    {
        // A cache hit posts the callback and ends here without using the pool; a miss or a cleared
        // reference falls through to the background lookup.
        if (!loadImageFromCache(originalUrl, callback))
        {
            loadImage(context, model, mImageFormat, mImageQuality, isLoadFromNet, originalUrl,
                    callback);
        }
    }

    /**
     * 开启一个线程进行图片加载
     * 
     * @param context 上下文对象
     * @param model 文件对象
     * @param format 图片缓存格式
     * @param quality 图片缓存质量
     * @param isLoadFromNet 是否需要从网络加载
     * @param originalUrl 原始URL
     * @param callback 加载结果回调
     */
    private void loadImage(final Context context, final FilePathModel model,
            final CompressFormat format, final int quality, final boolean isLoadFromNet,
            final String originalUrl, final ImageCallback callback)
    {
        // 在进程池中添加线程
        mExecutorService.execute(new Runnable() {
            public void run()
            {
                // Branches on whether the model's URL is a web URL: local paths are tried as files
                // first, while web URLs are first looked up in the URL map for a saved copy.
                String url = model.getmUrl();
                String loadUrl;
                if (!FilePathConstants.isWebUrl(url))
                {
                    // URL不是远程URL，先从本地文件加载
                    if (loadImageFromLocal(context, url, originalUrl, callback))
                    {
                        return;
                    }

                    // 本地文件加载失败，需通过URL映射工具获取对应的远程URL后，再从云下载
                    loadUrl = FilePathUrlMapUtil.getFileUri(context, url);
                    // With no mapped URL there is nothing to download, so the request fails with a
                    // null bitmap whatever isLoadFromNet says.
                    if (loadUrl == null)
                    {
                        LogUtil.debug(TAG, new String[]{"loadImage() file not exists and no web url found! uri = "
                                + url});
                        // 文件不存在，且没有对应的映射URL
                        doCallback(callback, null);
                        return;
                    }
                }
                else
                {
                    // 路径为远程URL，且该URL被本地映射了，需先从本地文件加载，加载失败再从云下载
                    loadUrl = FilePathUrlMapUtil.getFileUri(context, url);
                    // The mapped value is used here as a local path; if it is missing or the file
                    // cannot be decoded, the original web URL is downloaded instead.
                    if (loadUrl != null && loadImageFromLocal(context, loadUrl, originalUrl, callback))
                    {
                        // 远程URL被本地映射过，已经从本地文件加载成功
                        LogUtil.debug(TAG, new String[]{"loadImage() local url mapped", url});
                        return;
                    }
                    else
                    {
                        // 远程URL没有被本地映射过，或者URL映射的本地文件无法加载，直接从云下载
                        loadUrl = url;
                    }
                }

                // Because ENABLE_LOAD_FROM_CLOUD is fixed at true, only isLoadFromNet decides
                // whether a failed local lookup ends in a null callback or in a download.
                if (!ENABLE_LOAD_FROM_CLOUD || !isLoadFromNet)
                {
                    LogUtil.debug(TAG, new String[]{"loadImage isLoadFromNet is false"});
                    doCallback(callback, null);
                } else
                {
                    // 从云下载
                    loadImageFromCloud(context, loadUrl, model, format, quality, originalUrl,
                            callback);
                }
            }
        });
    }

    /**
     * 通过原始URL从图片缓存中加载图片
     * 
     * @param originalUrl 原始URL
     * @param callback 加载结果回调
     * @return 是否从缓存成功加载图片
     */
    private boolean loadImageFromCache(final String originalUrl, final ImageCallback callback)
    {
        WeakReference<Bitmap> weakReference;

        synchronized (mImageCache)
        {
            // Entries are keyed by the caller's original URL, not the resolved file path or
            // download URL, so a repeat request with the same string hits no matter where the
            // bitmap came from.
            weakReference = mImageCache.get(originalUrl);
        }

        if (null == weakReference)
        {
            return false;
        }

        // The referent may already be collected, because the cache holds only weak references and
        // keeps no bitmap alive by itself.
        Bitmap bitmap = weakReference.get();
        if (null == bitmap)
        {
            // 该对象已被清除，移除对应的键值
            synchronized (mImageCache)
            {
                // 防止迭代器并发添加修改异常
                Set<String> keySet = new HashSet<String>(mImageCache.keySet());
                // The sweep removes every entry whose bitmap has been collected, not just the one
                // for originalUrl, so a single miss also trims the whole map.
                for (String key : keySet)
                {
                    if (null == mImageCache.get(key).get())
                    {
                        mImageCache.remove(key);
                    }
                }
            }

            return false;
        }
        else
        {
            // Even a cache hit is delivered through the Handler, so the view is updated after the
            // current message finishes rather than inside this call.
            doCallback(callback, bitmap);
            LogUtil.debug(TAG, new String[]{"loadImageFromCache() success", originalUrl});
            return true;
        }
    }

    /**
     * 从本地路径读取图片
     * 
     * @param context 上下文对象
     * @param url 路径
     * @param originalUrl 原始URL
     * @param callback 加载结果回调
     * @return 是否加载成功
     */
    final boolean loadImageFromLocal(final Context context, final String url,
            final String originalUrl,
            final ImageCallback callback)
    {
        // Returns false when ImageProcess.getImage yields null; the caller then chooses between
        // the URL map and a download.
        Bitmap bitmap = ImageProcess.getImage(context, url);
        if (null != bitmap)
        {
            synchronized (mImageCache)
            {
                // Stored under originalUrl rather than url so that loadImageFromCache finds it
                // with the same key.
                mImageCache.put(originalUrl, new WeakReference<Bitmap>(bitmap));
            }
            doCallback(callback, bitmap);
            LogUtil.debug(TAG, new String[]{"loadImageFromLocal() success", url});
            return true;
        }

        LogUtil.error(TAG, new String[]{"loadImageFromLocal() failed ", url});
        return false;
    }

    /**
     * 从云端加载图片
     * 
     * @param context 上下文对象
     * @param url URL
     * @param model 文件信息对象
     * @param format 图片缓存格式
     * @param quality 图片缓存质量
     * @param originalUrl 原始URL
     * @param callback 加载结果回调
     */
    final void loadImageFromCloud(final Context context, final String url,
            final FilePathModel model, CompressFormat format, final int quality, String originalUrl,
            final ImageCallback callback)
    {
        try
        {
            LogUtil.debug(TAG, new String[]{"loadImageFromCloud start time = " + System.currentTimeMillis()});
            // Runs on a pool thread, which the network read blocks until the download ends or
            // fails.
            Bitmap resultBitmap = loadRmoteImage(context, url);
            LogUtil.debug(TAG, new String[]{"loadImageFromCloud end time = " + System.currentTimeMillis()});
            if (null == resultBitmap)
            {
                // A failed or empty download is reported as a null bitmap, which MyImageCallback
                // turns into the placeholder image.
                doCallback(callback, null);
                return;
            }

            // 保存图片到本地，并更新URL映射表
            int ret = ImageProcess.saveImage(context, model.getmName(), resultBitmap,
                    model.getmPathType(), format, quality);
            // Only return codes 0 and 3 from saveImage update the URL map; any other code is
            // logged, and the bitmap is still cached and delivered.
            if (0 == ret || 3 == ret)
            {
                // Maps the download URL to the full local path built from the model's name and
                // path type, so a later request for the same web URL is read from disk in
                // loadImage's web-URL branch.
                FilePathUrlMapUtil.setFileUri(context, url,
                        FilePathConstants.constructFileFullPath(context, model.getmName(),
                                model.getmPathType()));
            }
            else
            {
                LogUtil.debug(TAG, new String[]{"loadImageFromCloud() file save failed ret = " + ret});
            }

            // 加入图像缓存队列
            synchronized (mImageCache)
            {
                mImageCache.put(originalUrl, new WeakReference<Bitmap>(resultBitmap));
            }

            doCallback(callback, resultBitmap);
        }
        catch (Exception e)
        {
            // Any exception is rethrown unchecked on the pool thread, so no callback is posted for
            // that request.
            throw new RuntimeException(e);
        }
    }

    /**
     * 从远程服务器加载Bitmap数据
     * 
     * @param context 上下文对象
     * @param imageUrl 网络图片URL
     * @return Bitmap 加载到的图片数据
     */
    private Bitmap loadRmoteImage(final Context context, final String imageUrl)
    {
        LogUtil.debug(TAG, new String[]{"loadRmoteImage()"});

        Bitmap resultBitmap = null;
        // A null or empty URL skips the network and returns null.
        if (null == imageUrl || "".equals(imageUrl))
        {
            return resultBitmap;
        }

        URL url = null;
        try
        {
            url = new URL(imageUrl);
        }
        catch (MalformedURLException e)
        {
            LogUtil.error(TAG, new String[]{"loadRmoteImage()", e.getMessage()});
            return resultBitmap;
        }

        InputStream is = null;
        try
        {
            HttpURLConnection httpCt = (HttpURLConnection) url.openConnection();
            httpCt.setDoInput(true);
            httpCt.connect();
            is = httpCt.getInputStream();
            // getContentLength gives -1 when the length is unknown; only a positive length leads
            // to a read, otherwise null is returned.
            int length = httpCt.getContentLength();
            if (length > 0)
            {
                byte[] bb = new byte[length];
                int readlen = 0;
                int offset = 0;
                // Reads at most 512 bytes per call until the buffer is full or the stream ends.
                // For a length of 1300 the requests are 512, 512 and 276 bytes; the next request
                // asks for 0 bytes, gets 0, and ends the loop.
                while ((readlen = is.read(bb, offset, (length - offset) > 512 ? 512
                        : (length - offset))) > 0)
                {
                    offset += readlen;
                }
                // The raw bytes become their Arrays.toString text, which is passed through
                // ConfigUtil.convert with the context; BitmapFactory decodes the bytes of the
                // returned string, and a null decode result becomes the method's null return.
                String srcbb = Arrays.toString(bb);
                byte[] data = ConfigUtil.convert(context, srcbb).getBytes();
                resultBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        }
        catch (IOException e)
        {
            // IO failures are logged and yield null instead of propagating.
            LogUtil.error(TAG, new String[]{"loadRmoteImage()", e.getMessage()});
        }
        finally
        {
            if (null != is)
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                    LogUtil.error(TAG, new String[]{"loadRmoteImage()", e.getMessage()});
                }
            }
        }

        LogUtil.debug(TAG, new String[]{"loadRmoteImage() done"});
        return resultBitmap;
    }

    /**
     * 接口加载数据，返回数据后自动填充到ImageView上面
     * 
     * @param context 上下文对象
     * @param imageView ImageView
     * @param imageUrl 数据来源URL
     * @param srcNoPicID 加载不到文件时候的默认占位图id
     * @param type 文件路径类型
     * @param isCircle 是否要将加载的图片设置为圆形
     */
    public void loadBitmapForImageView(final Context context, final ImageView imageView,
            final String imageUrl, final int srcNoPicID, final Type type,
            final boolean isCircle)
    {
        // A null view or context returns silently and leaves the view unchanged.
        if (imageView == null || context == null)
        {
            LogUtil.debug(TAG, new String[]{"loadBitmapForImageView() imageView or context is null"});
            return;
        }

        if (imageUrl == null || imageUrl.length() == 0)
        {
            LogUtil.debug(TAG, new String[]{"loadBitmapForImageView() imageUrl is null"});
            // Empty URLs, and also URLs that cannot be parsed, show the placeholder at once on the
            // calling thread, without touching the cache or the pool.
            imageView.setImageResource(srcNoPicID);
            return;
        }

        // parseUri turns the URL and path type into the FilePathModel whose URL drives the lookup
        // and whose name and path type are used to save a download.
        final FilePathModel model = FilePathConstants.parseUri(context, imageUrl, type);
        if (null == model)
        {
            LogUtil.error(TAG, new String[]{"loadBitmapForImageView() parseUrl failed", imageUrl});
            imageView.setImageResource(srcNoPicID);
            return;
        }

        // 根据传入的imageUrl从缓存或者文件加载Bitmap
        loadImage(context, model, true, imageUrl, new MyImageCallback(imageView, isCircle,
                srcNoPicID));
    }

    /**
     * 给上层返回数据的接口
     */
    interface ImageCallback
    {
        /**
         * 图片加载完成回调
         * 
         * @param bitmap 加载后获取到的图片
         */
        void imageLoaded(Bitmap bitmap);
    }

    /**
     * 自定义图片加载回调类
     */
    private static class MyImageCallback implements ImageCallback
    {
        /**
         * Held strongly by the callback until the posted call runs, so the view stays reachable
         * for the whole load.
         */
        private ImageView imageView;

        private boolean isRound;

        private int defaultId;

        /**
         * 构造函数
         * 
         * @param imageView ImageView控件
         * @param isRound 是否设为圆形
         * @param defaultId 加载不到时的默认图片id
         */
        public MyImageCallback(ImageView imageView, boolean isRound, int defaultId)
        {
            super();
            this.imageView = imageView;
            this.isRound = isRound;
            this.defaultId = defaultId;
        }

        @Override
        public void imageLoaded(Bitmap bitmap)
        {
            // A null bitmap from a failed load shows defaultId instead of an image.
            if (null != bitmap)
            {
                Bitmap roundBitmap = bitmap;
                if (isRound)
                {
                    // Rounding happens at delivery, after the bitmap has been cached, so each
                    // request applies its own isRound choice.
                    roundBitmap = ImageProcess.getRoundBitmap(roundBitmap);
                }

                imageView.setImageBitmap(roundBitmap);
            }
            else
            {
                imageView.setImageResource(defaultId);
            }
        }
    }

    /**
     * 给上层返回数据的接口.
     * 
     * @param callback 加载回显接口
     * @param bitmap 加载后获取到的图片
     */
    final void doCallback(final ImageCallback callback, final Bitmap bitmap)
    {
        // With a null callback nothing is posted; otherwise imageLoaded runs on the Handler's
        // thread, which is where the ImageView gets touched.
        if (null != callback)
        {
            mHandler.post(new Runnable() {
                @Override
                public void run()
                {
                    callback.imageLoaded(bitmap);
                }
            });
        }
    }
}
