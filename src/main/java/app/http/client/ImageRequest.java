/*
 * Describes one image load. ImageRequestBuilder collects the fields with defaults, and build
 * passes it to the ImageRequest constructor. The constructor keeps url, view, listener, width,
 * progressive and cachePolicy as final fields, and ImageDispatcher reads the view to pick a
 * loader.
 */
package app.http.client;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

public class ImageRequest
{

    /**
     * 图片拉取链接
     */
    public final String url;

    /**
     * 采用的拉取策略
     */
    public final AbstractImageLoader.CachePolicy cachePolicy;

    public final boolean progressive;

    public final AbstractImageLoader.ImageListener listener;

    @Nullable
    public final View view;

    /**
     * -1 when the builder's width was never set.
     */
    public final int width;


    public ImageRequest(ImageRequestBuilder builder){
        Context context = builder.context;
        this.url = builder.url;


        this.view = builder.view;
        this.listener = builder.listener;
        this.width = builder.width;
        int height = builder.height;
        boolean diskCacheEnabled = builder.diskCacheEnabled;
        boolean memoryCacheEnabled = builder.memoryCacheEnabled;
        int priority = builder.priority;
        progressive = builder.progressive;
        boolean circleCrop = builder.circleCrop;
        boolean fadeIn = builder.fadeIn;



        /**
         * 加载策略
         */
        this.cachePolicy = builder.cachePolicy;


    }









    public static class ImageRequestBuilder
    {
        public String url;
        public View view;

        public AbstractImageLoader.ImageListener listener;
        public int width;
        public int height;

        public boolean diskCacheEnabled;
        public boolean memoryCacheEnabled;

        public int priority;
        public boolean progressive;
        public boolean circleCrop;



        //动画显示开关
        public boolean fadeIn;
        public AbstractImageLoader.CachePolicy cachePolicy;

        public Context context;


        public ImageRequestBuilder()
        {

            /**
             * 链接默认是空字符串
             */
            this.url = "";
            // -1 marks width and height as not given.
            this.width = -1;
            this.height = -1;
            this.diskCacheEnabled = false;
            this.memoryCacheEnabled = false;
            this.priority = 0;
            this.progressive = false;
            this.circleCrop = false;
            this.fadeIn = false;
            // FULL_FETCH is not a network policy, so loadWithPolicy routes it through load.
            this.cachePolicy = AbstractImageLoader.CachePolicy.FULL_FETCH;
        }
        //配置图片链接
        public ImageRequestBuilder setUrl(String url)
        {
            // Null or empty input is ignored and keeps the previous URL; for example setUrl("a")
            // followed by setUrl("") leaves "a".
            if (!TextUtils.isEmpty(url)) {
                this.url = url;
            }
            return this;
        }
        //创建当前请求实例
        public ImageRequest build(){
            return new ImageRequest(this);
        }

    }


}
