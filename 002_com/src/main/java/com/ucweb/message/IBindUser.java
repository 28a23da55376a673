package com.ucweb.message;

/**
 * Answer of UcwebRegister.bindUser: the token was bound, or the push service refused it.
 */
public interface IBindUser {
    void onSuccess();

    void onFailure(String code, String message);
}
