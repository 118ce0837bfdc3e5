/*
 * Runs one of three pieces of blocking work from call(), chosen by the kind fixed at construction.
 * Kind 0 returns whatever the idea DAO's update returns. Kind 1 deletes a visualization row by its
 * nested id and returns Boolean.TRUE. Any other kind writes a protobuf message's bytes to a
 * private file and returns that message. Owner and arg must match the casts of the chosen branch.
 */
package com.norsazo.utils;

import android.content.Context;

import com.norsazo.entity.myidea.MyIdeaName;
import com.norsazo.entity.myidea.MyIdeaVisualizationDetails;
import com.norsazo.viewmodels.fragmentviewmodel.IdeaVisualizationViewModel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

// Shared background task; kind selects which work call() performs.
public final class BackgroundTaskCallable implements Callable {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public BackgroundTaskCallable(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    // java.util.concurrent.Callable
    public final Object call() throws IOException {
        switch (this.kind) {
            case 0:
                IdeaRepository ideaRepository = (IdeaRepository) this.owner;
                MyIdeaName myIdeaName = (MyIdeaName) this.arg;
                return ideaRepository.ideaDao.updateIdea(myIdeaName);
            case 1:
                IdeaVisualizationViewModel visualizationViewModel = (IdeaVisualizationViewModel) this.owner;
                MyIdeaVisualizationDetails myIdeaVisualizationDetails = (MyIdeaVisualizationDetails) this.arg;
                visualizationViewModel.visualizationDao.deleteIdeaVisualizationData(myIdeaVisualizationDetails.getMyIdeaVisualizationData().getId());
                return Boolean.TRUE;
            default:
                com.google.firebase.inappmessaging.internal.g0 storage = (com.google.firebase.inappmessaging.internal.g0) this.owner;
                com.google.protobuf.AbstractMessageLite message = (com.google.protobuf.AbstractMessageLite) this.arg;
                // Locking on the owner makes writes through the same owner run one at a time, so
                // two calls cannot mix their bytes in the file.
                synchronized (storage) {
                    // Opening without MODE_APPEND means each write replaces the earlier contents
                    // instead of adding to them.
                    FileOutputStream openFileOutput = storage.a.openFileOutput(storage.b, Context.MODE_PRIVATE);
                    try {
                        openFileOutput.write(message.toByteArray());
                    } catch (Throwable th) {
                        if (openFileOutput != null) {
                            try {
                                openFileOutput.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                        }
                        throw th;
                    }
                    openFileOutput.close();
                    return message;
                }
        }
    }
}
