/*
 * Callback for the push-registration post; it adds nothing to the ApiCallback base.
 */
package com.veltalor.jw.me.account;

import com.veltalor.jw.webinterface.core.ApiCallback;

final class PushRegisterCallback extends ApiCallback<Void> {
}
