package md.medici.medici.data.room

/**
 * The type converters named in @TypeConverters. The generated DAOs call the four converter objects
 * (CollectionsConverter, DataConverter, DateConverter, EnumsConverter) directly; this groups them.
 */
class Converters {
    /**
     * These only expose the four converter objects. An instance holds no state of its own.
     */
    val collections = CollectionsConverter
    val data = DataConverter
    val dates = DateConverter
    val enums = EnumsConverter
}
