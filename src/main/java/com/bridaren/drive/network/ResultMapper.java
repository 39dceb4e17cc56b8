/*
 * Maps a reply envelope to a stream, in the Func1 shape used by flatMap. A status equal to
 * SUCCESS, ignoring case, passes through unchanged. Any other status, including null, becomes a
 * DriveError built from errorNo and errorMsg.
 */
package com.bridaren.drive.network;

import rx.Observable;
import rx.functions.Func1;

final class ResultMapper implements Func1<RequestResult, Observable<RequestResult>> {

    @Override
    public Observable<RequestResult> call(RequestResult requestResult) {
        return mapResult(requestResult);
    }

    public Observable<RequestResult> mapResult(RequestResult httpResult) {
        if ("SUCCESS".equalsIgnoreCase(httpResult.status)) {
            return Observable.just(httpResult);
        } else {

                return Observable.error( new DriveError(httpResult.errorNo, httpResult.errorMsg));

        }
    }
}
