package com.bilibili.lib.upos.tracker

import com.bilibili.lib.neuron.api.Neurons
import com.bilibili.upos.videoupload.utils.UpOSTracker

/**
 * Reports every upload stage as a neuron track event "public.upos.track", with the stage in "stage".
 */
class NeuronUpOSTracker : UpOSTracker {
    private fun track(stage: String, params: Map<String, String>) =
        Neurons.trackT(false, "public.upos.track", params + ("stage" to stage))

    override fun onPreUpload(params: Map<String, String>) = track("preupload", params)
    override fun onInit(params: Map<String, String>) = track("init", params)
    override fun onPartStart(params: Map<String, String>) = track("part_start", params)
    override fun onPartEnd(params: Map<String, String>) = track("part_end", params)
    override fun onMerge(params: Map<String, String>) = track("merge", params)
    override fun onPause(params: Map<String, String>) = track("pause", params)
    override fun onDelete(params: Map<String, String>) = track("delete", params)
}
