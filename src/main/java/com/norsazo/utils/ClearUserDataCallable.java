package com.norsazo.utils;

import java.util.concurrent.Callable;

/** Clears the signed-in user's data (UserDataRepository must have been created); returns true. */
public final class ClearUserDataCallable implements Callable<Boolean> {

    @Override
    public Boolean call() {
        UserDataRepository.getInstance().clearUserData();
        return Boolean.TRUE;
    }
}
