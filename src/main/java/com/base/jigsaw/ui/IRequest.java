package com.base.jigsaw.ui;

/**
 * Told when a page's data request finishes.
 */
public interface IRequest {
    void onSuccess();

    void onFailure();
}
