/*
 * Fetches an m3u8 playlist over HTTP using the source's cookie and user agent, then parses it.
 * When the parsed root is a variant stream, it fetches the root's url once more and parses that
 * sub list into the same root. A thrown failure is stored, and the next pass turns it into an
 * error message. Each pass appends its status code, or the failing exception's name, to the
 * source's http-status trail. A media root is kept in the playlist field and its url becomes the
 * source's redirect target; the callback gets onSuccess only when the source ends up redirected,
 * and onError otherwise.
 */
package com.MelvaLor.video;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.MelvaLor.utils.PlayerUtils;
import com.MelvaLor.video.m3u8.UrlUtils;
import com.MelvaLor.video.playlist.CapabilityChecker;
import com.MelvaLor.video.playlist.ItemComparator;
import com.MelvaLor.video.playlist.ParseStrategy;
import com.MelvaLor.video.playlist.Playlist;
import com.MelvaLor.video.playlist.PlaylistFormat;
import com.MelvaLor.video.playlist.PlaylistItem;
import com.MelvaLor.video.playlist.PlaylistParser;
import com.MelvaLor.video.playlist.SegmentStrategy;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Loads an m3u8 playlist, following a variant stream to its sub list.
 */
public final class M3u8LoadTask extends AbstractResolveTask {
    /**
     * Holds the parsed list only when the load ends with a media root; it stays null after an
     * error or an abort.
     */
    Playlist playlist = null;

    private M3u8LoadTask(ResolveCallback callback, MediaSource resolveRequest) {
        super(callback, resolveRequest);
    }

    public static M3u8LoadTask create(
            ResolveCallback callback,
            MediaSource resolveRequest) {
        return new M3u8LoadTask(callback, resolveRequest);
    }


    /**
     * Does not fetch again; it passes false to onRejected.
     */
    @Override
    public final void retry() {
        onRejected(false);
    }

    @Override
    public final void run() {
        HttpResponse response;
        int statusCode;
        new StringBuilder("try to resolve ").append(resolveRequest.uri);
        String urlString = resolveRequest.uri.toString();
        Playlist result = null;

        Throwable throwable = null;
        boolean isAborted = false;
        boolean requestBuilt = false;

        String errorMessage = null;

        // Each pass either breaks or leads to one more pass: a thrown failure leads to a pass that
        // records the error, and a variant root leads to a pass that fetches the sub list.
        while (true) {
            // a caught failure leaves the request open, so the next pass can check whether it was aborted
            boolean failed = false;
            try {
                if (throwable != null) {
                    // Counts as a user abort only when this pass's HttpGet was actually built; if
                    // its constructor threw, requestBuilt stays false and the request is not
                    // consulted.
                    isAborted = requestBuilt && request.isAborted();
                    errorMessage = isAborted ? "user was aborted" :
                            "m3u8 parse failure, " + throwable +
                                    "[" + urlString + "].";
                    // Adds the exception's simple name, so a SocketTimeoutException adds
                    // "SocketTimeout".
                    resolveRequest.appendErrorName(throwable.toString());
                    result = null;
                    break;
                }

                try {
                    // Reset before construction so that a failing constructor leaves it false for
                    // the next pass.
                    requestBuilt = false;
                    request = new HttpGet(UrlUtils.toRequestUrl(urlString));
                    requestBuilt = true;
                    DefaultHttpClient httpClient = new DefaultHttpClient();
                    if (resolveRequest.cookie != null && resolveRequest.cookie.length() > 0) {
                        request.setHeader("Cookie", resolveRequest.cookie);
                    }
                    request.setHeader("User-Agent", resolveRequest.userAgent);

                    HttpParams params = request.getParams();
                    // Sets a 10000 ms connection timeout and an 8192-byte socket buffer.
                    HttpConnectionParams.setConnectionTimeout(params, 10000);
                    HttpConnectionParams.setSocketBufferSize(params, 8192);
                    response = httpClient.execute(request);
                    statusCode = response.getStatusLine().getStatusCode();
                    // Runs for every response, so a variant followed by its sub list leaves a
                    // trail such as "200.200".
                    resolveRequest.appendHttpStatus(statusCode);
                    // Both run before the status check, so they also apply to responses other than
                    // 200.
                    updateMediaType(response);
                    storeCookies(response, urlString);

                    // check http response code
                    if (statusCode != HttpURLConnection.HTTP_OK) {
                        errorMessage = "connect error, http response code: " + response.getStatusLine().getStatusCode();
                        break;
                    }

                    InputStream inputStream = response.getEntity().getContent();
                    if (inputStream == null) {
                        errorMessage = "m3u8 parse failure, http input stream is null [" + urlString + "].";
                        break;
                    }

                    // first time parse
                    if (result == null) {
                        BufferedInputStream bufferIn = new BufferedInputStream(inputStream);
                        InputStreamReader reader = new InputStreamReader(bufferIn);

                        PlaylistParser parser = PlaylistParser.create(PlaylistFormat.M3U8);

                        // choose the parse strategy
                        ParseStrategy strategy = PlaylistParser.defaultStrategy;
                        // SegmentStrategy replaces the parser's default strategy only when the
                        // checker reports support.
                        if (new CapabilityChecker().isSupported()) {
                            strategy = new SegmentStrategy(parser);
                        }

                        List<PlaylistItem> items = new ArrayList<PlaylistItem>(4);

                        // On this first parse, items are collected into the list and no parent is
                        // passed.
                        parser.parse(reader, urlString, items, null, strategy);

                        result = new Playlist();
                        result.items = new PlaylistItem[items.size()];
                        items.toArray(result.items);

                        // Sorting is skipped when there are zero or one items.
                        if (result.items.length > 1) {
                            Arrays.sort(result.items, new ItemComparator(parser));
                        }

                        result.mode = strategy.getMode();
                        result.finish();

                        // Only a media root takes the strategy's mode as its format.
                        if (result.root != null && result.root.isMedia) {
                            result.root.format = result.mode;
                        }

                        // There are three outcomes: no root sets an error, a media root ends the
                        // loop as success, and a variant root switches urlString to the root's url
                        // so the next pass fetches the sub list.
                        if (result.root == null) {
                            errorMessage = "m3u8 parse " + urlString + " succes, but it is empty.";
                        } else if (result.root.isMedia) {
                            new StringBuilder().append(urlString).append(" is parsed.");
                            break;
                        } else {
                            // try to resolve sub list
                            new StringBuilder().append(urlString)
                                    .append(" is parsed, it is a variant stream, load sub m3u8 list");
                            urlString = result.root.url;
                        }

                        inputStream.close();
                        // Only the empty case sets errorMessage here; a variant leaves it null, so
                        // the loop continues.
                        if (errorMessage != null) {
                            break;
                        }
                    } else {
                        // Second pass: the sub list is parsed into the existing root with the
                        // default strategy, and no item list is passed.
                        PlaylistParser parser = PlaylistParser.create(PlaylistFormat.M3U8);

                        InputStreamReader reader = new InputStreamReader(
                                inputStream);

                        PlaylistItem parent = result.root;
                        ParseStrategy strategy = PlaylistParser.defaultStrategy;
                        parser.parse(
                                reader,
                                urlString,
                                null,
                                parent,
                                strategy);
                        // The root's format comes from this parse's strategy, and the loop then
                        // ends whatever the sub list held.
                        parent.format = strategy.getMode();

                        result.finish();
                        break;
                    }
                } catch (Throwable t) {
                    throwable = t;
                    failed = true;
                }
            } finally {
                if (!failed) {
                    // Runs on every exit from the try, including the breaks above, so the request
                    // is aborted after each pass that did not throw.
                    request.abort();
                }
            }
        }

        // An aborted load calls neither callback; running is still cleared below.
        if (!isAborted) {
            // check m3u8 list
            if (result != null && result.root != null && result.root.isMedia) {
                playlist = result;
                // setRedirectUrl marks the source redirected only for a non-empty url, and that
                // flag later chooses onSuccess.
                resolveRequest.setRedirectUrl(result.root.url);
            } else {
                // Keeps the first error recorded; the generic text is used only when none was set.
                errorMessage = errorMessage == null ? "try to get m3u8 content failure" : errorMessage;
            }

            // Resets the redirect target to the request's own uri, which also re-reads the cookie
            // for that uri.
            if (resolveRequest.isRedirected() && playlist.prefersOriginalUri()) {
                resolveRequest.setRedirectUri(resolveRequest.uri);
            }

            if (resolveRequest.isRedirected() && !playlist.prefersOriginalUri()) {
                new StringBuilder("get m3u8 content success, duration ")
                        .append(PlayerUtils.formatDuration(playlist.root.duration));
            }

            // When get() returns null, no callback is made.
            ResolveCallback mListener = (ResolveCallback) listener.get();
            if (mListener != null) {
                // The redirected flag, not the playlist field, chooses between onSuccess and
                // onError.
                if (resolveRequest.isRedirected()) {
                    mListener.onSuccess();
                } else {
                    mListener.onError(errorMessage);
                }
            }
        }

        // Cleared after any callback, on both the aborted and the completed path.
        running.set(false);
    }
}
