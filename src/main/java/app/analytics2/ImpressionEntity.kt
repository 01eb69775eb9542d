/*
 * Serves as both the Room row and the serialised impression. The same object is written to the
 * table and later sent as it is, apart from its id.
 */
package app.analytics2

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * One item impression, a row of the `impressions` table and the payload of an IMPRESSIONS
 * tracking event. The row id is local only and is not sent.
 */
@Serializable
@Entity(tableName = "impressions")
class ImpressionEntity(
    @JvmField val sessionId: String?,
    @JvmField val timeStampUtc: String?,
    @JvmField val timeStampLocal: String?,
    @JvmField val itemId: String?,
    @JvmField val contextType: ImpressionContextType?,
    @JvmField val itemStock: Int,
    @JvmField val discoverBucketId: String?,
    @JvmField val itemPositionHorizontal: Int?,
    @JvmField val itemPositionVertical: Int?,
    @JvmField val coverPictureId: String?,
    @JvmField val logoPictureId: String?,
    @JvmField val deeplinkId: String?,
    @JvmField val platform: String?,
    @JvmField val version: String?,
    @JvmField val storeName: String?
) {
    /**
     * The kotlinx Transient annotation leaves the id out of the serialised payload. With
     * autoGenerate, Room assigns a new id when an entity with id 0 is inserted.
     */
    @Transient
    @PrimaryKey(autoGenerate = true)
    @JvmField
    var id: Long = 0
}
