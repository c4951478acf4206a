/*
 * A dialog fragment whose whole view is a bare ProgressBar; declared as an object, so every show
 * and dismiss acts on one shared instance.
 */
package com.zennerel.idle.animal.zoo.ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/**
 * 激励视频加载中的等待框：只有一个进度圈。
 */
object LoadingAdDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ProgressBar(inflater.context)
    }
}
