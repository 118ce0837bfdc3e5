package com.norsazo.utils;

/** Gives the view models the space repository. */
public final class ApiHelper {

    public final SpaceRepository spaceRepository;

    public ApiHelper(SpaceRepository spaceRepository) {
        this.spaceRepository = spaceRepository;
    }

    public interface ResponseHandler {
        void onFailure();
    }
}
