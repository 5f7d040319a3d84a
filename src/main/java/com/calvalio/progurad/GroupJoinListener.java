/*
 * Callbacks from a flowable group join's inner subscribers: values and close signals tagged by
 * side, plus completion and error reports.
 */
package com.calvalio.progurad;

import com.base.rxjava.internal.operators.flowable.FlowableGroupJoin$LeftRightEndSubscriber;
import com.base.rxjava.internal.operators.flowable.FlowableGroupJoin$LeftRightSubscriber;

public interface GroupJoinListener {
    void innerValue(boolean isLeft, Object value);
    
    void innerComplete(FlowableGroupJoin$LeftRightSubscriber sender);
    
    void innerError(Throwable ex);
    
    void innerClose(boolean isLeft, FlowableGroupJoin$LeftRightEndSubscriber index);
    
    void innerCloseError(Throwable ex);
}
