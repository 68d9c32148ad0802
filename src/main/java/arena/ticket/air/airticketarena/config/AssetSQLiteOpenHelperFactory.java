package arena.ticket.air.airticketarena.config;

import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.framework.FrameworkSQLiteOpenHelperFactory;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the airport database shipped in the app's assets. On first open the asset with the
 * database's name (for example "arena.db") is copied to the app's database path; later opens use
 * that copy. The file is then opened by the framework helper, so Room's own checks (identity hash
 * in room_master_table and the user_version) run as usual.
 */
public class AssetSQLiteOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {

    private final FrameworkSQLiteOpenHelperFactory delegate = new FrameworkSQLiteOpenHelperFactory();

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        // A null name is an in-memory database: there is nothing to copy.
        if (configuration.name != null) {
            copyAssetIfMissing(configuration.context, configuration.name);
        }
        return delegate.create(configuration);
    }

    /**
     * Copies through a temporary file and renames it at the end, so an interrupted copy never
     * leaves a half-written database behind.
     */
    private static void copyAssetIfMissing(Context context, String name) {
        File database = context.getDatabasePath(name);
        if (database.exists()) {
            return;
        }
        File parent = database.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new RuntimeException("Could not create the database folder " + parent);
        }
        File temporary = new File(database.getPath() + ".tmp");
        try (InputStream in = context.getAssets().open(name);
             OutputStream out = new FileOutputStream(temporary)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            temporary.delete();
            throw new RuntimeException("Could not copy the asset " + name + " to " + database, e);
        }
        if (!temporary.renameTo(database)) {
            temporary.delete();
            throw new RuntimeException("Could not move the copied database to " + database);
        }
    }
}
