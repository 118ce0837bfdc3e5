/*
 * Consumer with two modes fixed by its constructors. In mode 0 it forwards the emitted Integer
 * count to ArFragment with the captured list and name. In mode 1 the emitted Boolean says whether
 * the idea name is taken. If it is taken, the NewIdeaFragment form shows an error; otherwise a new
 * idea record is built and saved.
 */
package com.norsazo.ar.views.fragments;

import android.view.View;

import com.norsazo.entity.myidea.MyIdeaName;
import com.norsazo.framework.base.BaseFragment;
import com.norsazo.views.fragments.myideas.NewIdeaFragment;

import app.localization.Localizer;

import io.grpc.Clock;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class MyIdeaSaveConsumer implements Consumer {
    public final int type;
    public final BaseFragment fragment;
    /**
     * A List in mode 0 and a description String in mode 1.
     */
    public final Object extra;
    public final String name;

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0:
                ArFragment.onIdeaNameCountReceived((ArFragment) this.fragment, (List) extra, name, (Integer) o);
                return;
            default:
                {
                    NewIdeaFragment ideaFragment = (NewIdeaFragment) this.fragment;
                    String ideaName = name;
                    String description = (String) extra;
                    Boolean exists = (Boolean) o;
                    // Unboxing the Boolean means a null emission throws NullPointerException.
                    if (exists) {
                        ideaFragment.hideProgress();
                        NewIdeaFragment.showError(ideaFragment.nameContainer);
                        ideaFragment.errorText.setVisibility(View.VISIBLE);
                        // The message joins the localized exists text, the name in single quotes
                        // followed by a full stop, and the localized edit-name prompt.
                        ideaFragment.errorText.setText(Localizer.getString(ideaFragment.getActivity(), "workspace_idea_exists") + "'" + ideaName + "'. "
                                + Localizer.getString(ideaFragment.getActivity(), "workspace_idea_editName"));
                        // The rejected name is written back into the input, and the button gets
                        // the continue label.
                        ideaFragment.nameInput.setText(ideaName);
                        ideaFragment.continueButton.setText(Localizer.getString(ideaFragment.getActivity(), "workspace_projects_new_continue"));
                    } else {
                        MyIdeaName myIdeaName = new MyIdeaName();
                        myIdeaName.setIdeaName(ideaName);
                        myIdeaName.setTimeStamp(Clock.now());
                        // A null description leaves the record's description unset.
                        if (description != null) {
                            myIdeaName.setIdeaDesc(description);
                        }
                        io.reactivex.Observable observable = ideaFragment.viewModel.saveIdea(myIdeaName);
                        com.adyen.checkout.blik.e onNext = new com.adyen.checkout.blik.e(ideaFragment, 5);
                        io.reactivex.functions.Consumer<Object> emptyConsumer = io.reactivex.internal.functions.Functions.emptyConsumer();
                        io.reactivex.functions.Action emptyAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
                        // Only onNext has a handler, the instance of class e built from the
                        // fragment and code 5; error and completion callbacks are empty.
                        io.reactivex.disposables.Disposable disposable = new io.reactivex.internal.operators.observable.ObservableDoOnEach<>(observable, onNext,
                                emptyConsumer, emptyAction, emptyAction).subscribe();
                        ideaFragment.disposables.add(disposable);
                    }
                    return;
                }
        }
    }

    /**
     * Sets mode 0, where extra is the List passed on to ArFragment.
     */
    public MyIdeaSaveConsumer(ArFragment fragment, List extra, String name) {
        type = 0;
        this.fragment = fragment;
        this.extra = extra;
        this.name = name;
    }

    /**
     * Sets mode 1, where extra is the optional idea description.
     */
    public MyIdeaSaveConsumer(NewIdeaFragment fragment, String name, String extra) {
        type = 1;
        this.fragment = fragment;
        this.name = name;
        this.extra = extra;
    }
}
