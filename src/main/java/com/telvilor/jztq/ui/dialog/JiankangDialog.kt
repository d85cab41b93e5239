/*
 * Shows a full-screen notice built from the app_name string resource, telling the user they are on
 * the 【健康】 edition and inviting them to the 【无限制】 one. onCreate binds the views before init fills
 * them; the button passes the configured download URL to tipListener and the close icon dismisses.
 */
package com.telvilor.jztq.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.telvilor.jztq.R
import com.telvilor.jztq.ui.base.MyApp

class JiankangDialog(context: Context) : Dialog(context, R.style.FullScreenDialog) {
    private var name_tv: TextView? = null
    private var name: TextView? = null
    private var button: TextView? = null
    private var close: ImageView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_jiankang)
        name = findViewById(R.id.name)
        name_tv = findViewById(R.id.name_tv)
        button = findViewById(R.id.button)
        close = findViewById(R.id.close)
        init()
    }

    private fun init() {
        name?.text="当前体验的是\n【健康】"+context.resources.getString(R.string.app_name)+"APP"
        name_tv?.text="想要体验【无限制】"+context.resources.getString(R.string.app_name)+"APP进行跳转"
        button?.setOnClickListener {
            // A missing URL arrives as the string "null", and nothing happens if no listener is
            // set.
            tipListener?.goUrl(MyApp.allConfigData.data?.sys?.threeElementsDownloadUrl.toString())
        }
        close?.setOnClickListener {
            dismiss()
        }
    }
    // 定义监听器接口
    interface TipListener {
        fun goUrl(url: String)
    }

    // 监听器实例
    var tipListener: TipListener? = null
}
