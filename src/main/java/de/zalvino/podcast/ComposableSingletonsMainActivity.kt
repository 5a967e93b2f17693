/*
 * Holds one shared composable lambda for each piece of fixed UI content. Each is built once, when
 * the object is first accessed, and reused by every caller rather than rebuilt on each
 * composition. Every instance wraps a block such as AppearanceHeader or MenuIcon under its own
 * integer key. Every one passes false for tracking, so none records recompose scopes for
 * invalidation. Each field's function type fixes where it can be used: lazy-list items, Row
 * content, Coil image slots, or plain content.
 */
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
     * The LazyItemScope shape fits an item slot in a lazy list; the trailing Int is the
     * changed-flags mask that Compose passes along with the Composer.
     */
    internal val appearanceHeader: (LazyItemScope, Composer, Int) -> Unit =
            composableLambdaInstance(1048986700, false, AppearanceHeader).cast()


    internal val playbackHeader: (LazyItemScope, Composer, Int) -> Unit =
            composableLambdaInstance(-1346561483, false, PlaybackHeader).cast()


    internal val notificationsHeader: (LazyItemScope, Composer, Int) -> Unit =
            composableLambdaInstance(-821755372, false, NotificationsHeader).cast()


    internal val noEpisodesItem: (LazyItemScope, Composer, Int) -> Unit =
            composableLambdaInstance(-296949261, false, NoEpisodesItem).cast()


    /**
     * Four parameters match the loading slot of Coil's SubcomposeAsyncImage, which hands the block
     * its scope and the current Loading state.
     */
    internal val listCoverLoading: (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int) ->
            Unit =
            composableLambdaInstance(-1248419727, false, ListCoverLoading).cast()


    /**
     * With no receiver the type is already a Function2, so the plain cast passes the arity check
     * without cast().
     */
    internal val menuIcon: (Composer, Int) -> Unit =
            composableLambdaInstance(108191175, false, MenuIcon) as (Composer, Int) -> Unit


    internal val searchIcon: (Composer, Int) -> Unit =
            composableLambdaInstance(-377223732, false, SearchIcon) as (Composer, Int) -> Unit


    internal val playerCoverLoading: (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int) ->
            Unit =
            composableLambdaInstance(399934931, false, PlayerCoverLoading).cast()


    internal val closeSearchIcon: (Composer, Int) -> Unit =
            composableLambdaInstance(1500176966, false, CloseSearchIcon) as (Composer, Int) -> Unit


    internal val sortIcon: (Composer, Int) -> Unit =
            composableLambdaInstance(-1998140881, false, SortIcon) as (Composer, Int) -> Unit


    internal val dialogCoverLoading: (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading, Composer, Int) ->
            Unit =
            composableLambdaInstance(900522374, false, DialogCoverLoading).cast()


    /**
     * Same slot shape as the loading fields, but typed to the Error state, so it fits only the
     * error slot.
     */
    internal val dialogCoverError: (SubcomposeAsyncImageScope, AsyncImagePainter.State.Error, Composer, Int) ->
            Unit =
            composableLambdaInstance(732532496, false, DialogCoverError).cast()


    internal val actionsIcon: (Composer, Int) -> Unit =
            composableLambdaInstance(-257127339, false, ActionsIcon) as (Composer, Int) -> Unit


    /**
     * A RowScope receiver matches content slots whose children are laid out as a Row.
     */
    internal val playLabel: (RowScope, Composer, Int) -> Unit =
            composableLambdaInstance(1285011551, false, PlayLabel).cast()


    internal val downloadedOnlyLabel: (Composer, Int) -> Unit =
            composableLambdaInstance(2032355518, false, DownloadedOnlyLabel) as (Composer, Int) -> Unit


    internal val newestFirstLabel: (Composer, Int) -> Unit =
            composableLambdaInstance(-1313586402, false, NewestFirstLabel) as (Composer, Int) -> Unit


    internal val downloadLabel: (RowScope, Composer, Int) -> Unit =
            composableLambdaInstance(1846429915, false, DownloadLabel).cast()


    internal val oldestFirstLabel: (Composer, Int) -> Unit =
            composableLambdaInstance(-620969436, false, OldestFirstLabel) as (Composer, Int) -> Unit


    internal val downloadedLabel: (RowScope, Composer, Int) -> Unit =
            composableLambdaInstance(-843401020, false, DownloadedLabel).cast()


    internal val closeLabel: (RowScope, Composer, Int) -> Unit =
            composableLambdaInstance(391008252, false, CloseLabel).cast()


    internal val playIcon: (Composer, Int) -> Unit =
            composableLambdaInstance(-72100709, false, PlayIcon) as (Composer, Int) -> Unit


    /**
     * Splash shares the receiverless shape, so it can go wherever a plain composable lambda is
     * expected.
     */
    internal val splash: (Composer, Int) -> Unit =
            composableLambdaInstance(1066868050, false, Splash) as (Composer, Int) -> Unit


    internal val pauseLabel: (RowScope, Composer, Int) -> Unit =
            composableLambdaInstance(-1547216416, false, PauseLabel).cast()


    internal val resumeLabel: (RowScope, Composer, Int) -> Unit =
            composableLambdaInstance(556975421, false, ResumeLabel).cast()
}
