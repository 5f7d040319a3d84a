/*
 * Uploads a file's chunks in parallel as the chunk-upload step of the pipeline. doStep turns the
 * task's remaining chunk indices into SingleChunkTask jobs: a running list capped at the thread
 * count, plus a FIFO ready queue, and the running jobs go to the provider's thread pool. Listener
 * callbacks arrive on pool threads. They take the same object lock as doStep and cancelStep,
 * record progress, persist the remaining chunks, and promote ready jobs. When both lists drain
 * they advance the task to the next step. cancelStep puts fresh jobs for the running chunks back
 * into the ready queue so a later doStep restarts them.
 */
package com.bilibili.upos.videoupload.internal;

import android.content.Context;

import com.bilibili.upos.videoupload.UploadError;
import com.bilibili.upos.videoupload.UploadTaskInfo;
import com.bilibili.upos.videoupload.db.UploadTaskDao;
import com.bilibili.upos.videoupload.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class UploadChunkStepTask extends AbstractStepTask {
    /**
     * Cap on the running list size, reloaded from the task's thread count on each doStep.
     */
    private int mMaxUploadCount;
    /**
     * Together, the ready and running lists hold one job per chunk not yet confirmed uploaded.
     */
    private final List<SingleChunkTask> mReadyChunkTasks = new ArrayList<>();
    private final List<SingleChunkTask> mRunningChunkTasks = new ArrayList<>();

    public UploadChunkStepTask(Context context, UploadTaskInfo taskInfo)  {
        super(context, 3, taskInfo);
    }


    @Override
    protected synchronized StepResultWrap doStep() {
        LogUtils.logInfo("Do step " + mStep + ", " + mTaskInfo.getSimpleInfo());
        mMaxUploadCount = mTaskInfo.getThreads();
        // On a first run the chunk list is empty, so indices are generated and saved; a resumed
        // task keeps its saved list of remaining chunks.
        if (mTaskInfo.isChunkListEmpty()) {
            createChunkList();
            afterCreateChunkList();
        }
        // load chunks
        if (isChunkEmpty()) {
            // Jobs are built only when both lists are empty, so requeued jobs from a cancel are
            // not duplicated. For example, with 10 chunks and 3 threads, chunks 0–2 run and 3–9
            // wait.
            List<Integer> chunkList = mTaskInfo.getChunkList();
            for (int i = 0; i < chunkList.size(); i++) {
                SingleChunkTask chunkTask = buildChunkTask(chunkList.get(i));
                if (mRunningChunkTasks.size() < mMaxUploadCount) {
                    mRunningChunkTasks.add(chunkTask);
                } else {
                    mReadyChunkTasks.add(chunkTask);
                }
            }
        }
        // swap to running list
        while (mRunningChunkTasks.size() < mMaxUploadCount && !mReadyChunkTasks.isEmpty()) {
            // After a cancel, every job sits in the ready queue; this refills the running list up
            // to the cap.
            mRunningChunkTasks.add(mReadyChunkTasks.remove(0));
        }
        // running
        for (SingleChunkTask task : mRunningChunkTasks) {
            if (task != null) {
                task.cancel(false);
                mTaskInfo.uploadProvider.threadPoolExecutor().execute(task);
            }
        }
        // Returns at once; success is signalled later from the listener through startNextStep.
        return new StepResultWrap(StepResult.ONGOING);        //任务继续进行，等待结果
    }

    @Override
    protected Call newStepCall(String routeName) {
        // This step sends no request of its own; network work happens inside the chunk jobs.
        return null;
    }

    @Override
    protected boolean parseResponse(String response) {
        return false;
    }

    private SingleChunkTask buildChunkTask(int chunkIndex) {
        return new SingleChunkTask.Builder()
                .setContext(mContext)
                .setUploadTaskInfo(mTaskInfo)
                .setChunkIndex(chunkIndex)
                .setUploadEventSender(mEventSender)
                .setChunkTaskListener(mChunkTaskListener)
                .builder();
    }

    /**
     * Each callback locks the outer task so list changes cannot interleave with doStep or
     * cancelStep.
     */
    private SingleChunkTask.ChunkTaskListener mChunkTaskListener = new SingleChunkTask.ChunkTaskListener() {
        @Override
        public void onChunkTaskSuccess(SingleChunkTask task) {
            synchronized (UploadChunkStepTask.this) {
                LogUtils.logInfo(Thread.currentThread() + " Upload chunk " + task.getChunkIndex() + " success!!!");
                mTaskInfo.addUploadedChunkBytes(task.getChunkSize());
                // Dropping the index and saving the chunk string to the database lets a restart
                // resume with only the chunks still missing.
                mTaskInfo.removeChunk(task.getChunkIndex());
                mRunningChunkTasks.remove(task);
                task.release();
                // save chunk info to db
                UploadTaskDao.instance(mContext).updateChunk(mTaskInfo.getId(),
                        mTaskInfo.getChunkString(),
                        mTaskInfo.getUploadedChunkBytes());
                // One finished job frees one slot, so the head of the ready queue is started
                // unless the step was canceled.
                if (!mReadyChunkTasks.isEmpty() && !isCanceled()) {
                    SingleChunkTask readyTask = mReadyChunkTasks.remove(0);
                    mRunningChunkTasks.add(readyTask);
                    readyTask.cancel(false);
                    mTaskInfo.uploadProvider.threadPoolExecutor().execute(readyTask);
                }
                // Both lists being empty means every chunk finished. The step is marked done, and
                // the current step is incremented and saved before the merge step starts.
                if (isChunkEmpty()) {
                    LogUtils.logInfo("Upload all chunk success!!!");
                    UploadChunkStepTask.this.onStepTaskSuccess(mTaskInfo.getCurrentStep());
                    mTaskInfo.currentStepIncrement();
                    UploadTaskDao.instance(mContext).update(mTaskInfo);
                    startNextStep();
                }
            }
        }

        @Override
        public void onChunkTaskProgress(SingleChunkTask task, long increment, long totalUploaded, long totalLength) {
            synchronized (UploadChunkStepTask.this) {
                LogUtils.logDebug(Thread.currentThread() + " Chunk " +
                        task.getChunkIndex() + " update progress: " +
                        "(uploaded: " + totalUploaded + " bytes, " +
                        "total " + totalLength + " bytes)");
                // Byte-level progress is tracked separately from completed-chunk bytes; cancelStep
                // resets it through initProgress.
                mTaskInfo.addUploadedBytes(increment);
            }
        }

        @Override
        public void onChunkTaskFail(SingleChunkTask task, int errorCode) {
            synchronized (UploadChunkStepTask.this) {
                LogUtils.logError("Upload chunk " + task.getChunkIndex() + " Fail!!! " + UploadError.Message.toString(errorCode));
                // The failure is reported only when the status is not 7; either way all chunk jobs
                // are then canceled and requeued.
                if(mTaskInfo.getStatus() != 7){
                    onStepTaskFail(mTaskInfo.getCurrentStep(), errorCode, "");
                }
                UploadChunkStepTask.this.cancelStep();
            }
        }
    };

    protected synchronized void createChunkList() {
        // A chunk count of 3 yields the list [0, 1, 2].
        int chunkCount = mTaskInfo.getChunkCount();
        List<Integer> chunkList = new ArrayList<>();
        for (int i = 0; i < chunkCount; i++) {
            chunkList.add(i);
        }
        mTaskInfo.setChunkList(chunkList);
    }

    /**
     * do after create file list
     */
    public void afterCreateChunkList() {
        LogUtils.logInfo("Create chunk list, chunk count: " + mTaskInfo.getChunkCount());
        // Clearing both lists makes doStep rebuild its jobs from the new chunk list.
        mRunningChunkTasks.clear();
        mReadyChunkTasks.clear();
        //update to db
        UploadTaskDao.instance(mContext).updateChunk(mTaskInfo.getId(),
                mTaskInfo.getChunkString(),
                mTaskInfo.getUploadedChunkBytes());
    }

    /**
     * cancel all chunk uploading task
     */
    @Override
    protected synchronized void cancelStep() {
        mTaskInfo.initProgress();
        // Iterates over a snapshot array, so the running list is cleared only once all its jobs
        // are handled.
        SingleChunkTask[] runningChunkTasks = mRunningChunkTasks.toArray(new SingleChunkTask[mRunningChunkTasks.size()]);
        LogUtils.logInfo(Thread.currentThread() + " cancelStep uploadChunkStepTask task nums " + runningChunkTasks.length);
        for (SingleChunkTask task : runningChunkTasks) {
            if (task != null) {
                int chunkIndex = task.getChunkIndex();
                task.cancel(true);
                // A new job is built for the same chunk index instead of reusing the canceled one.
                mReadyChunkTasks.add(buildChunkTask(chunkIndex));
            }
        }
        mRunningChunkTasks.clear();
    }

    /**
     * Drives both decisions: whether doStep builds jobs and whether the chunk step has completed.
     */
    private boolean isChunkEmpty() {
        return mRunningChunkTasks.isEmpty() && mReadyChunkTasks.isEmpty();
    }
}
