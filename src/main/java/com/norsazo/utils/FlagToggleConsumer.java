/*
 * Ignores the emitted value and signals a ResultListener: kind 0 calls notifySuccess and any other
 * kind calls notifyFinished.
 */
package com.norsazo.utils;

import io.reactivex.functions.Consumer;

// Forwards a Boolean result to one of two listener methods, selected by kind.
public final class FlagToggleConsumer implements Consumer {
    /**
     * Only 0 is special; every other value selects notifyFinished.
     */
    public final int kind;
    public final IdeaRepository.ResultListener target;

    public FlagToggleConsumer(IdeaRepository.ResultListener listener, int kind) {
        this.kind = kind;
        this.target = listener;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                IdeaRepository.ResultListener listener = this.target;
                // The item is never read, so any emission triggers the callback.
                listener.notifySuccess();
                return;
            default:
                IdeaRepository.ResultListener finishListener = this.target;
                finishListener.notifyFinished();
                return;
        }
    }
}
