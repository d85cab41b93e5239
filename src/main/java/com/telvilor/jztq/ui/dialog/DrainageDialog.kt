/*
 * Shows a full-screen promotional dialog whose image, title, HTML prompt, button label and
 * two-column grid of jump links all come from the advertisement and sys sections of
 * MyApp.allConfigData. onCreate binds the views first and then calls init, which fills them and
 * routes taps to tipListener.goUrl with a source tag ("image", "list", "button" or "web") and an
 * index that is the grid position for list taps and -1 otherwise. Taps do nothing until
 * tipListener is set, and the close icon only dismisses. With showDialogBody false the body
 * container is hidden and the image becomes the tap target for the download URL.
 */
package com.telvilor.jztq.ui.dialog

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.telvilor.jztq.R
import com.telvilor.jztq.bean.AllConfigData
import com.telvilor.jztq.ui.adapter.DrainageAdapter
import com.telvilor.jztq.ui.base.MyApp
import com.telvilor.jztq.utils.ImageUtils
import com.telvilor.jztq.utils.LogUtil

//导流页
class DrainageDialog(context: Context, private val showDialogBody: Boolean = true) :
    Dialog(context, R.style.FullScreenDialog) {
    private var webView: WebView? = null
    private var img: ImageView? = null
    private var recyclerView: RecyclerView? = null
    private var sureButton: TextView? = null
    private var title: TextView? = null
    private var drainageAdapter: DrainageAdapter? = null
    private var close: ImageView? = null

    // 定义监听器接口
    interface TipListener {
        /**
         * url is the link to open, type names the tapped control, and content is the grid position
         * for list taps or -1 for the others.
         */
        fun goUrl(url: String, type: String, content: Int)
    }

    // 监听器实例
    var tipListener: TipListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_drainage)
        img = findViewById(R.id.img)
        title = findViewById(R.id.title)
        webView = findViewById(R.id.webView)
        recyclerView = findViewById(R.id.recycler_view)
        sureButton = findViewById(R.id.button)
        close = findViewById(R.id.close)
        // The layout must contain dialogBody, otherwise the cast of the missing view throws.
        var dialogBody = findViewById<View>(R.id.dialogBody) as ViewGroup
        if(!showDialogBody){
            dialogBody.visibility=View.GONE
            img?.setOnClickListener {
                // toString on a missing URL yields the text "null", so the listener always gets a
                // non-null string.
                tipListener?.goUrl(MyApp.allConfigData.data?.sys?.threeElementsDownloadUrl.toString(),"image",-1)
            }
        }
        // init runs only after the views are bound, since it dereferences img with !!.
        init()
    }

    private fun init() {
        var data=MyApp.allConfigData.data?.advertisement?.preJumpImage
        var defaultImage=MyApp.allConfigData.data?.advertisement?.preJumpDefaultImage

        // An empty or missing preJumpImage skips the network load and shows preJumpDefaultImage
        // directly.
        if (data.isNullOrEmpty()){
            ImageUtils.setImage(context, defaultImage, img!!)
        }else{
            Glide.with(context).load(data).listener(object  : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    // On a failed load the default image is shown instead; returning false lets
                    // Glide notify the target as usual.
                    ImageUtils.setImage(context, defaultImage, img!!)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide place the drawable into img itself.
                    return false
                }

            }).into(img!!)
        }

        // Missing config values fall back to empty strings so the views show blank text.
        title?.text=MyApp.allConfigData.data?.advertisement?.dialogTitle ?: ""
        setWebView(MyApp.allConfigData.data?.advertisement?.dialogPromptText ?: "")
        sureButton?.text=MyApp.allConfigData.data?.advertisement?.buttonCopyText ?: ""
        drainageAdapter = DrainageAdapter(context)
        recyclerView?.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        recyclerView?.adapter = drainageAdapter
        LogUtil.d("DrainageDialog", MyApp.allConfigData.data?.advertisement?.jumpLinks.toString())

        // setData is called only when the list has entries.
        if (!(MyApp.allConfigData.data?.advertisement?.jumpLinks.isNullOrEmpty())) {
            drainageAdapter?.apply {
                setData(MyApp.allConfigData.data?.advertisement?.jumpLinks ?: emptyList())
                notifyDataSetChanged()
            }
        }



        drainageAdapter?.setOnItemClickListener(object : DrainageAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int, jumpLink: AllConfigData.JumpLinks?) {
                // A null link or url reaches the listener as the string "null".
                tipListener?.goUrl(jumpLink?.url.toString(),"list",position)
            }

        })
        sureButton?.setOnClickListener {
            tipListener?.goUrl(MyApp.allConfigData.data?.sys?.threeElementsDownloadUrl.toString(),"button",-1)
        }
        close?.setOnClickListener {
            dismiss()
        }
    }

    private fun setWebView(dialogPromptText: String) {
        webView?.setVerticalScrollBarEnabled(false)
        webView?.setHorizontalScrollBarEnabled(false)

        var settings = webView?.getSettings()

        settings?.setLoadWithOverviewMode(true)
        settings?.setJavaScriptEnabled(true)

        settings?.setCacheMode(WebSettings.LOAD_DEFAULT)
        webView?.setWebViewClient(object : WebViewClient() {
            // A link followed inside the prompt HTML is copied to the clipboard and passed on as
            // type "web"; returning true, even for a null request, keeps the WebView from
            // navigating.
            override fun shouldOverrideUrlLoading(view: WebView?, request: String?): Boolean {
                if (request != null) {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("url", request)
                    clipboard.setPrimaryClip(clip)
                    tipListener?.goUrl(request,"web",-1)

                }
                return true;

            }
        })
        // With a null base URL the configured prompt loads as inline HTML; an empty prompt leaves
        // the view blank.
        webView?.loadDataWithBaseURL(null, dialogPromptText, "text/html", "UTF-8",  null);
    }
}
