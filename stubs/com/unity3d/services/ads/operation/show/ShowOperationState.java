// Stand-in for Unity Ads: com.unity3d.services.ads.operation.show.ShowOperationState, the state
// of one show operation. c is the step DispatchRunnable posts: the show is over, and
// the listener it was started with is told.
package com.unity3d.services.ads.operation.show;

public class ShowOperationState {
    private final Runnable onShowComplete;

    public ShowOperationState(Runnable onShowComplete) {
        this.onShowComplete = onShowComplete;
    }

    public static void c(ShowOperationState state) {
        state.onShowComplete.run();
    }
}
