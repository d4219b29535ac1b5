/*
 * Steps a multi-step account flow back, forward or past a step.
 */
package app.account.callback;

public interface FlowController {
    void onBack();

    void onNext(String account);

    void onSkip(String account);

    void onNextWithFlag(String account, boolean sent);
}
