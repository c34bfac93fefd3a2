/*
 * The total length stored by infoReady is the only state. progress divides by it, so nothing is
 * reported until infoReady has run with a positive length. The connection and block callbacks are
 * no-ops.
 */
package com.eltevel.appcore.preview.actions

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend

/**
 * Leaves only start and end to the subclass and reports progress as a percentage.
 */
abstract class OwnDownloadListener : DownloadListener4WithSpeed() {
    /**
     * Stays 0 until infoReady runs, which suppresses progress reports until then.
     */
    private var totalLength = 0L

    abstract fun propagateProgress(progress: Long)

    override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel) {
        totalLength = info.totalLength
    }

    override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
        // Multiplying before dividing keeps precision, and the division truncates. For example,
        // 1,500 of 4,000 bytes gives 150000 / 4000 = 37. The guard avoids dividing by zero.
        if (totalLength > 0) propagateProgress(currentOffset * 100 / totalLength)
    }

    override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) = Unit

    override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) = Unit

    override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) = Unit

    override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo, blockSpeed: SpeedCalculator) = Unit
}
