// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia) ExoMedia: plain stand-in, holds the global player settings (nothing decodes with them).
package com.devbrackets.android.exomedia;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class ExoMedia {
    /** Supplies the factory for the data sources media is read from. */
    public interface DataSourceFactoryProvider {
        DataSource.Factory provide(String userAgent, TransferListener<? super DataSource> listener);
    }

    private static volatile LoadControl loadControl;
    private static volatile DataSourceFactoryProvider dataSourceFactoryProvider;

    private ExoMedia() {
    }

    public static void setLoadControl(LoadControl loadControl) {
        ExoMedia.loadControl = loadControl;
    }

    public static LoadControl getLoadControl() {
        return loadControl;
    }

    public static void setDataSourceFactoryProvider(DataSourceFactoryProvider provider) {
        dataSourceFactoryProvider = provider;
    }

    public static DataSourceFactoryProvider getDataSourceFactoryProvider() {
        return dataSourceFactoryProvider;
    }
}
