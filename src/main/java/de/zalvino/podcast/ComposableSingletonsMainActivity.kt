package de.zalvino.podcast

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * Each cast is unchecked: a plain cast checks the function's arity, where ComposableLambdaImpl
 * counts as a Function2, so the 3- and 4-parameter shapes go through cast().
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$MainActivityKt` {

    /**
     * composableLambdaInstance takes a key, a tracked flag and the body. Every key in this object
     * is distinct. With false the instance is untracked, and no body here is replaced after
     * creation.
     */
    internal val lambda_1: (LazyItemScope, Composer, Int) -> Unit =
            composableLambdaInstance(1048986700, false, MainActivityLambda1).cast()


    internal val lambda_2: (LazyItemScope, Composer, Int) -> Unit =
            composableLambdaInstance(-1346561483, false, MainActivityLambda12).cast()


    internal val lambda_3: (LazyItemScope, Composer, Int) -> Unit =
            composableLambdaInstance(-821755372, false, MainActivityLambda18).cast()


    internal val lambda_4: (LazyItemScope, Composer, Int) -> Unit =
            composableLambdaInstance(-296949261, false, MainActivityLambda19).cast()


    /**
     * The State.Loading and State.Error shapes fit SubcomposeAsyncImage loading and error slots,
     * the RowScope ones fit row content, and the two-argument ones fit plain content. Each must be
     * passed to a slot of the same shape.
     */
    internal val lambda_5: (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int) ->
            Unit =
            composableLambdaInstance(-1248419727, false, MainActivityLambda20).cast()


    internal val lambda_6: (Composer, Int) -> Unit =
            composableLambdaInstance(108191175, false, MainActivityLambda21) as (Composer, Int) -> Unit


    internal val lambda_7: (Composer, Int) -> Unit =
            composableLambdaInstance(-377223732, false, MainActivityLambda22) as (Composer, Int) -> Unit


    internal val lambda_8: (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int) ->
            Unit =
            composableLambdaInstance(399934931, false, MainActivityLambda23).cast()


    internal val lambda_9: (Composer, Int) -> Unit =
            composableLambdaInstance(1500176966, false, MainActivityLambda24) as (Composer, Int) -> Unit


    internal val lambda_10: (Composer, Int) -> Unit =
            composableLambdaInstance(-1998140881, false, MainActivityLambda2) as (Composer, Int) -> Unit


    internal val lambda_11: (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int) ->
            Unit =
            composableLambdaInstance(900522374, false, MainActivityLambda3).cast()


    /**
     * This is the only lambda typed for the error state.
     */
    internal val lambda_12: (SubcomposeAsyncImageScope, AsyncImagePainter.State.Error, Composer, Int) ->
            Unit =
            composableLambdaInstance(732532496, false, MainActivityLambda4).cast()


    internal val lambda_13: (Composer, Int) -> Unit =
            composableLambdaInstance(-257127339, false, MainActivityLambda5) as (Composer, Int) -> Unit


    internal val lambda_14: (RowScope, Composer, Int) -> Unit =
            composableLambdaInstance(1285011551, false, MainActivityLambda6).cast()


    internal val lambda_15: (Composer, Int) -> Unit =
            composableLambdaInstance(2032355518, false, MainActivityLambda7) as (Composer, Int) -> Unit


    internal val lambda_16: (Composer, Int) -> Unit =
            composableLambdaInstance(-1313586402, false, MainActivityLambda8) as (Composer, Int) -> Unit


    internal val lambda_17: (RowScope, Composer, Int) -> Unit =
            composableLambdaInstance(1846429915, false, MainActivityLambda9).cast()


    internal val lambda_18: (Composer, Int) -> Unit =
            composableLambdaInstance(-620969436, false, MainActivityLambda10) as (Composer, Int) -> Unit


    internal val lambda_19: (RowScope, Composer, Int) -> Unit =
            composableLambdaInstance(-843401020, false, MainActivityLambda11).cast()


    internal val lambda_20: (RowScope, Composer, Int) -> Unit =
            composableLambdaInstance(391008252, false, MainActivityLambda13).cast()


    internal val lambda_21: (Composer, Int) -> Unit =
            composableLambdaInstance(-72100709, false, MainActivityLambda14) as (Composer, Int) -> Unit


    internal val lambda_22: (Composer, Int) -> Unit =
            composableLambdaInstance(1066868050, false, MainActivityLambda15) as (Composer, Int) -> Unit


    internal val lambda_23: (RowScope, Composer, Int) -> Unit =
            composableLambdaInstance(-1547216416, false, MainActivityLambda16).cast()


    internal val lambda_24: (RowScope, Composer, Int) -> Unit =
            composableLambdaInstance(556975421, false, MainActivityLambda17).cast()
}
