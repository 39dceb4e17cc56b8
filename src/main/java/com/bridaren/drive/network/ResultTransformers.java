/*
 * Exposes one shared ResultMapper, which keeps no state, for flatMap over RequestResult streams.
 */
package com.bridaren.drive.network;

import rx.Observable;
import rx.functions.Func1;

public class ResultTransformers {

    public static Func1<RequestResult, Observable<RequestResult>> resultTransformer =
            new ResultMapper();

}
