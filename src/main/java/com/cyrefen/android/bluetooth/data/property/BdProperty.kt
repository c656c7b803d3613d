package com.cyrefen.android.bluetooth.data.property

import com.cyrefen.android.bluetooth.model.ble.GATTCharacteristics
import bd.earpatron.ui.ColorHelper
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import kotlin.math.pow

/**
 * Class to Model Custom GATT Properties. Gives functions to parse data to target format
 * and to get the Data represented by the Target Format to write it into the BT Characteristic.
 *
 *
 * To make it easy to use, the Objects of this Class represent the Properties itself.
 *
 *  * IntProperties represent Integer properties (1 Byte)
 *  * PrimitiveProperties represent raw byte arrays
 *
 */
sealed class BdProperty<T> : Property {

    /**
     * The Name of the Property
     *
     * @return Property Name which is the GATT Characteristic name
     */
    abstract val name: String

    // Calendar debugging
    protected val debugDateFormat = SimpleDateFormat("EEEE, MMMM d, yyyy 'at' h:mm:ss a")

    /**
     * Get the Data in the Target format
     *
     * @param bytes Raw bytes from Bluetooth characteristic
     * @return Mapped data in the represented Property format
     */
    abstract fun getValue(bytes: ByteArray): T

    /**
     * Set the Data in the raw rx/tx format
     * @param value Mapped data in the represented Property format
     * @return Raw byte array
     */
    abstract fun getBytes(value: T): ByteArray

    /**
     * Property Name
     *
     * @return Property Name
     */
    override fun toString(): String {
        // The name is the object's own simple class name, e.g. "BatteryLevel", not the
        // characteristic name.
        return this::class.java.simpleName
    }

    /**
     * Default String Parser for Properties
     *
     * @param bytes Raw bytes from Bluetooth characteristic
     * @return Converted String from bytes
     */
    open fun parseToString(bytes: ByteArray): String {
        // MiMi byte array convert to real dec
        if (this == MimiPresetId || this == MimiUserId) {
            // Both Mimi IDs are shown as a decimal list of signed bytes, e.g. [1, -2, 16], not as
            // text, because they are raw identifiers.
            return Arrays.toString(bytes)
        }

        var convertetString: String = ""
        for (currentByte in bytes) {
            // Zero bytes are dropped wherever they occur, so NUL padding in a fixed-size
            // characteristic does not reach the string. Each remaining byte becomes one character
            // on its own, so this is not a multi-byte text decoding.
            if (currentByte.toInt() != 0x00) convertetString += currentByte.toInt().toChar()
        }
        return convertetString
    }

    /**
     * Property for raw bytes. Byte array will be set and get as it is.
     */
    abstract class PrimitiveProperty : BdProperty<ByteArray>() {
        override fun getValue(bytes: ByteArray) = bytes

        override fun getBytes(value: ByteArray) = value
    }

    /**
     * Property for Int Properties (1 Byte length)
     */
    abstract class IntegerProperty : BdProperty<Any>() {
        /**
         * Get the integer representation from byte
         *
         * @param bytes Raw bytes from Bluetooth characteristic
         * @return Int representation
         * @throws ArrayIndexOutOfBoundsException Illegal signature
         */
        override fun getValue(bytes: ByteArray): Int {
            // The byte is sign-extended, so 0xFF reads as -1. An empty array throws, and bytes
            // after the first are ignored.
            return bytes[0].toInt()
        }

        /**
         * Get the byte representation of an integer value (1 byte)
         *
         * @param value Integer Value
         * @return first byte of Integer
         */
        open fun getBytes(value: Int): ByteArray {
            // Only the low 8 bits are kept, e.g. 300 -> 44 and 255 -> -1 as a byte.
            return byteArrayOf(value.toByte())
        }

        /**
         * There is no String representation for Ints, Use .toString();
         *
         * @param bytes Raw bytes from Bluetooth characteristic
         * @return Converted String from bytes
         * @throws ArrayIndexOutOfBoundsException Illegal signature
         */
        override fun parseToString(bytes: ByteArray): String {
            // Only this path enforces exactly one byte. getValue alone accepts longer arrays.
            if (bytes.size != 1) throw ArrayIndexOutOfBoundsException("Invalid data: byte array size != 1")
            return getValue(bytes).toString()
        }

        override fun getBytes(value: Any): ByteArray {
            // Any Number is accepted, and fractional parts are truncated by toInt(). A value that
            // is not a Number throws ClassCastException.
            return getBytes((value as Number).toInt())
        }
    }

    abstract class StringProperty : BdProperty<String>() {
        override fun getValue(bytes: ByteArray): String {
            return parseToString(bytes)
        }

        override fun getBytes(value: String): ByteArray {
            val bytes = ByteArray(value.length)
            for (i in bytes.indices) {
                // Each UTF-16 code unit is cut to its low 8 bits, so only characters up to 0xFF
                // survive unchanged.
                bytes[i] = value[i].code.toByte()
            }
            return bytes
        }
    }
    // region < -- Calendar Properties -- >

    protected fun parseCalendar(bytes: ByteArray): Calendar {
        if (bytes.size != 8) {
            val sb = StringBuilder().append("Invalid data: byte array size != 8; ")
            sb.append("size=").append(bytes.size).append(" -> ")
            sb.append(Arrays.toString(bytes)).append(" ")
            throw ArrayIndexOutOfBoundsException(sb.toString())
        }
        // The year is big-endian unsigned over the first two bytes, e.g. 0x07, 0xE8 -> 7 * 256 +
        // 232 = 2024. Byte 7 of the required 8 is never read.
        val year = bytes[0].toUByte().toInt() * 256 + bytes[1].toUByte().toInt()
        val month = bytes[2].toUByte().toInt()
        val dayOfMonth = bytes[3].toUByte().toInt()
        val hourOfDay = bytes[4].toUByte().toInt()
        val minute = bytes[5].toUByte().toInt()
        val second = bytes[6].toUByte().toInt()
        // Calendar.getInstance() starts at the current time in the default time zone. Milliseconds
        // and any field not set below keep their current values.
        val calendar = Calendar.getInstance()

        calendar[Calendar.YEAR] = year
        // The wire month is 1-based (1 = January) and Calendar.MONTH is 0-based, so 1 is
        // subtracted here.
        calendar[Calendar.MONTH] = month - 1 // January is 0
        calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
        calendar[Calendar.HOUR_OF_DAY] = hourOfDay
        calendar[Calendar.MINUTE] = minute
        calendar[Calendar.SECOND] = second
        return calendar
    }

    protected fun serializeCalender(current: Calendar): ByteArray {
        val year = current[Calendar.YEAR]
        val month = current[Calendar.MONTH]
        val dayOfMonth = current[Calendar.DAY_OF_MONTH]
        val hourOfDay = current[Calendar.HOUR_OF_DAY]
        val minute = current[Calendar.MINUTE]
        val second = current[Calendar.SECOND]

        // The output is 9 bytes: a leading 0x00, year high, year low, 1-based month, day, hour,
        // minute, second and a trailing 0x00. For example, 2024 gives 0x07, 0xE8 at indexes 1 and
        // 2.
        val bytes = ByteArray(9)
        bytes[0] = 0x00
        bytes[1] = (year shr 8).toByte()
        bytes[2] = (year and 0xFF).toByte()
        // Calendar.MONTH is 0-based, so 1 is added to give the wire month, e.g. March (2) -> 3.
        bytes[3] = (month + 1).toByte()
        bytes[4] = dayOfMonth.toByte()
        bytes[5] = hourOfDay.toByte()
        bytes[6] = minute.toByte()
        bytes[7] = second.toByte()
        bytes[8] = 0x00
        return bytes
    }
    // endregion < -- Calendar Properties -- >

    // region < -- Static Class Properties -- >

    /**
     * Get the Property Battery Level
     */
    object BatteryLevel : IntegerProperty() {
        override val name = GATTCharacteristics.BATTERY_LEVEL.characteristicName
        override val uuid = GATTCharacteristics.BATTERY_LEVEL.uuid.toString()
    }

    /**
     * Get the Property Serial Number
     */
    object SerialNumber : StringProperty() {
        override val name = GATTCharacteristics.SERIAL_NUMBER_STRING.characteristicName
        override val uuid = GATTCharacteristics.SERIAL_NUMBER_STRING.uuid.toString()
    }

    /**
     * Get the Property Manufacturer Information
     */
    object ManufacturerName : StringProperty() {
        override val name = GATTCharacteristics.MANUFACTURER_NAME_STRING.characteristicName
        override val uuid = GATTCharacteristics.MANUFACTURER_NAME_STRING.uuid.toString()
    }

    object SoftwareRevision : StringProperty() {
        override val name = GATTCharacteristics.SOFTWARE_REVISION.characteristicName
        override val uuid = GATTCharacteristics.SOFTWARE_REVISION.uuid.toString()
        override fun parseToString(bytes: ByteArray): String {
            return if (bytes.size == 4) {
                // Each byte is used directly as a character, so bytes '1', '2', '0', '5' give
                // "1.2.05". Any other length falls back to the default parser.
                val versionMajor = bytes[0].toInt().toChar()
                val verionMinor = bytes[1].toInt().toChar()
                val hotfixVersion = bytes[2].toInt().toChar()
                val buildVersion = bytes[3].toInt().toChar()

                "$versionMajor.$verionMinor.$hotfixVersion$buildVersion"
            } else {
                super.parseToString(bytes)
            }
        }
    }

    /**
     * Get the Property Mimi Headphone Type
     */
    object MimiHeadphoneType : StringProperty() {
        override val name = GATTCharacteristics.MIMI_HEADPHONE_TYPE.characteristicName
        override val uuid = GATTCharacteristics.MIMI_HEADPHONE_TYPE.uuid.toString()

        public override fun parseToString(bytes: ByteArray): String {
            var convertedString = ""
            for (currentByte in bytes) {
                // Unlike the default parser, zero bytes are kept as characters here.
                convertedString += currentByte.toInt().toChar()
            }
            return convertedString
        }
    }

    /**
     * Get the Property Mimi Preset Id
     */
    object MimiPresetId : PrimitiveProperty() {
        override val name = GATTCharacteristics.MIMI_PRESET_ID.characteristicName
        override val uuid = GATTCharacteristics.MIMI_PRESET_ID.uuid.toString()
    }

    /**
     * Get the Property Mimi User Id
     */
    object MimiUserId : PrimitiveProperty() {
        override val name = GATTCharacteristics.MIMI_USER_ID.characteristicName
        override val uuid = GATTCharacteristics.MIMI_USER_ID.uuid.toString()
    }

    /**
     * Get the Property Mimi Sound Profile State
     */
    object MimiDspState : BdProperty<Boolean>() {
        override val name = GATTCharacteristics.MIMI_DSP_STATE.characteristicName
        override val uuid = GATTCharacteristics.MIMI_DSP_STATE.uuid.toString()

        override fun getValue(bytes: ByteArray): Boolean {
            // Only exactly one byte equal to 1 means true. Empty, longer or other values all read
            // as false.
            return bytes.size == 1 && bytes[0] == 1.toByte()
        }

        override fun parseToString(bytes: ByteArray): String {
            return getValue(bytes).toString()
        }

        override fun getBytes(value: Boolean): ByteArray {
            return byteArrayOf((if (value) 1.toByte() else 0.toByte()))
        }
    }

    /**
     * Get the Property Mimi DSP Mix Ratio
     */
    object MimiDspMixRatio : BdProperty<Float>() {
        override val name = GATTCharacteristics.MIMI_DSP_RATIO.characteristicName
        override val uuid = GATTCharacteristics.MIMI_DSP_RATIO.uuid.toString()

        private const val DSP_MIX_RATIO_CONST = 32767.0f

        /**
         * Constructs the two byte encoding of the float value
         *
         * @return encoded value with two bytes
         */
        override fun getBytes(value: Float): ByteArray {
            var value = value
            val maxValue: Float = 1.0f
            val minValue: Float = 0.0f

            // extra put to restrict the float value
            // to the min till max boundary
            if (value > maxValue) value = maxValue
            else if (value < minValue) value = minValue

            // Clamping keeps the product within 0..32767, so it fits the positive range of a
            // signed 16-bit value. For example, 0.5 -> 16383 -> 0x3F, 0xFF, and 1.0 -> 32767 ->
            // 0x7F, 0xFF.
            val q2f = (value * DSP_MIX_RATIO_CONST).toInt()

            return asTwoBytesArray(q2f)
        }

        override fun getValue(bytes: ByteArray): Float {
            // A payload of the wrong length yields 0 instead of throwing, so callers cannot tell
            // it apart from a real zero ratio.
            if (bytes.size != 2) return 0f

            // The value is rounded to two decimals so the encode/decode loss disappears. For
            // example, 16383 / 32767 = 0.49998 -> 49.998 rounds to 50 -> 0.5.
            return Math.round(
                asInt(
                    bytes[0],
                    bytes[1]
                ) / DSP_MIX_RATIO_CONST * 100f
            ) / 100f
        }

        override fun parseToString(bytes: ByteArray): String {
            return getValue(bytes).toString()
        }
    }

    /**
     * Get the Property Mimi Sound Profile Package
     */
    object MimiSoundProfilePackage : PrimitiveProperty() {
        override val name = GATTCharacteristics.MIMI_DSP_PARAMS_HEARING_PROFILE.characteristicName
        override val uuid = GATTCharacteristics.MIMI_DSP_PARAMS_HEARING_PROFILE.uuid.toString()
    }

    /**
     * Get the Property Mimi Sound Profile Checksum
     */
    object MimiSoundProfileChecksum : PrimitiveProperty() {
        override val name = GATTCharacteristics.MIMI_DSP_PARAMS_CHECKSUM.characteristicName
        override val uuid = GATTCharacteristics.MIMI_DSP_PARAMS_CHECKSUM.uuid.toString()
    }

    /**
     * Get the Property Start Calibration Gain Mode Object
     */
    object MimiStartCalibrationMode : BdProperty<CalibrationMode>() {
        override val name = GATTCharacteristics.MIMI_CALIBRATION.characteristicName
        override val uuid = GATTCharacteristics.MIMI_CALIBRATION.uuid.toString()

        override fun getValue(bytes: ByteArray): CalibrationMode {
            val modeParsingException =
                IllegalArgumentException("bytes should contain a single integer value between 0 and 2")
            // The lookup result is keyed by the byte, while getBytes writes the ordinal. Both must
            // stay aligned for a value to round-trip.
            if (bytes.size == 1) return CalibrationMode.get(bytes[0].toInt()) ?: throw modeParsingException

            throw modeParsingException
        }

        override fun getBytes(value: CalibrationMode): ByteArray {
            return byteArrayOf(value.ordinal.toByte())
        }
    }

    /**
     * Get the Property Processing Version Mode
     */
    object MimiProcessingVersionMode : StringProperty() {
        override val name = GATTCharacteristics.MIMI_PROCESSING_VERSION.characteristicName
        override val uuid = GATTCharacteristics.MIMI_PROCESSING_VERSION.uuid.toString()
    }

    /**
     * Get the Property EarPatron Percentage
     */
    object EarPatronPercentage : BdProperty<Float>() {
        override val name = GATTCharacteristics.EARPATRON_PERCENTAGE.characteristicName
        override val uuid = GATTCharacteristics.EARPATRON_PERCENTAGE.uuid.toString()

        override fun getValue(bytes: ByteArray): Float {
            // 16384
            return ((bytes[0].toInt() and 0xff) * 256 + (bytes[1].toInt() and 0xff)).toFloat() / 2.0.pow(
                14.0
            ).toFloat()
        }

        override fun getBytes(value: Float): ByteArray {
            TODO("not implemented")
        }

        override fun parseToString(bytes: ByteArray): String {
            return getValue(bytes).toString()
        }
    }

    /**
     * EarPatron RTC Time Property for firmware 1.38 and previous.
     * Use EarPatronRtcNew for newer firmware.
     */
    object EarPatronRtcOld : BdProperty<Calendar>() {
        override val name = GATTCharacteristics.EARPATRON_RTC_1_38_AND_PREVIOUS.characteristicName
        override val uuid = GATTCharacteristics.EARPATRON_RTC_1_38_AND_PREVIOUS.uuid.toString()

        override fun parseToString(bytes: ByteArray): String {
            return debugDateFormat.format(getValue(bytes).time)
        }

        override fun getValue(bytes: ByteArray): Calendar {
            return parseCalendar(bytes)
        }

        override fun getBytes(value: Calendar): ByteArray {
            return serializeCalender(value)
        }
    }

    /**
     * EarPatron RTC Time Property
     */
    object EarPatronRtcNew : BdProperty<Calendar>() {
        override val name = GATTCharacteristics.EARPATRON_RTC_1_39_AND_NEWER.characteristicName
        override val uuid = GATTCharacteristics.EARPATRON_RTC_1_39_AND_NEWER.uuid.toString()

        override fun parseToString(bytes: ByteArray): String {
            return debugDateFormat.format(getValue(bytes).time)
        }

        override fun getValue(bytes: ByteArray): Calendar {
            return parseCalendar(bytes)
        }

        override fun getBytes(value: Calendar): ByteArray {
            return serializeCalender(value)
        }
    }

    /**
     * EarPatron continuous values byte array property
     */
    object EarPatronContinuousValues : BdProperty<EarPatronFraction>() {
        val TAG = EarPatronContinuousValues::class.java.simpleName
        override val name = GATTCharacteristics.EARPATRON_CONTINUOUS_VALUES.characteristicName
        override val uuid = GATTCharacteristics.EARPATRON_CONTINUOUS_VALUES.uuid.toString()

        override fun getValue(bytes: ByteArray): EarPatronFraction {
            val sampleCount = bytes.size
            if (sampleCount < 2) {
                throw ArrayIndexOutOfBoundsException(
                    "Invalid data: byte array too small. Cannot read Index of $TAG"
                )
            }
            // The first two bytes hold the sample index. Every following pair is one value.
            val index = (bytes[0].toInt() and 0xff) * 256 + (bytes[1].toInt() and 0xff)
            if (bytes.size % 2 != 0) {
                throw ArrayIndexOutOfBoundsException(
                    "Invalid data: byte array is not even. Cannot parse values of $TAG"
                )
            }
            if (bytes.size <= 2) {
                throw ArrayIndexOutOfBoundsException(
                    "Invalid data: byte array has no payload. Cannot parse values of $TAG"
                )
            }
            val values: MutableList<Float> = ArrayList()
            var i = 2
            // Only even offsets starting at 2 produce a value, so each 2-byte pair after the index
            // gives one percentage. For example, 6 bytes give 2 values, and a pair of 0x40, 0x00
            // gives 1.0 * 100 = 100.0.
            while (i < sampleCount) {
                if (i < bytes.size + 1 && i % 2 == 0) {
                    val v = EarPatronPercentage.getValue(bytes.copyOfRange(i, i + 2)) * 100
                    values.add(v)
                }
                i++
            }

            return EarPatronFraction(index, values)
        }

        override fun getBytes(value: EarPatronFraction): ByteArray {
            TODO("not implemented")
        }
    }

    /**
     * Get the Property User Press Detection Sensitivity
     */
    object TouchSensitivity : IntegerProperty() {
        override val name = GATTCharacteristics.TOUCH_SENSITIVITY.characteristicName
        override val uuid = GATTCharacteristics.TOUCH_SENSITIVITY.uuid.toString()

        override fun parseToString(bytes: ByteArray): String {
            return getValue(bytes).toString()
        }

        @Throws(ArrayIndexOutOfBoundsException::class)
        override fun getValue(bytes: ByteArray): Int {
            // Unlike the base class, any length other than one byte is rejected here.
            if (bytes.size != 1) throw ArrayIndexOutOfBoundsException("Invalid data: byte array size != 1")
            return bytes[0].toInt()
        }

        @Throws(IllegalArgumentException::class)
        public override fun getBytes(value: Int): ByteArray {
            // Both bounds are inclusive, so 0 and 100 are accepted and 101 or -1 throw.
            if ((0 > value || 100 < value)) throw IllegalArgumentException("Only value from 0 to 100 allowed -> $value")
            return byteArrayOf(value.toByte())
        }

        override fun getBytes(value: Any): ByteArray {
            return getBytes((value as Number).toInt())
        }
    }

    /**
     * Get the Property Universal Custom Read
     */
    object GenericRead : PrimitiveProperty() {
        override val name = GATTCharacteristics.UNIVERSAL_RX_TX_READ.characteristicName
        override val uuid = GATTCharacteristics.UNIVERSAL_RX_TX_READ.uuid.toString()
    }

    /**
     * Get the Property Universal Custom Write
     */
    object GenericWrite : PrimitiveProperty() {
        override val name = GATTCharacteristics.UNIVERSAL_RX_TX_WRITE.characteristicName
        override val uuid = GATTCharacteristics.UNIVERSAL_RX_TX_WRITE.uuid.toString()
    }
    // endregion < -- Static Class Properties -- >

    /**
     * Sub-property identified by a two byte ID
     */
    sealed class SubProperty<T> {
        /**
         * Converts the int id value to byte array
         *
         * @return Byte array of ID
         */
        val ID: ByteArray get() = ByteArray(2) { i ->
            if (i == 0) {
                (mId / 256).toByte()
            } else if (i == 1) {
                (mId % 256).toByte()
            } else {
                // This branch is never reached, because the array has exactly 2 elements. The ID
                // is mId split big-endian, e.g. 8 -> 0x00, 0x08 and 300 -> 0x01, 0x2C.
                throw ArrayIndexOutOfBoundsException()
            }
        }

        /**
         * Get the id of the sub property
         *
         * @return id of the sub property
         */
        protected abstract val mId: Int

        /**
         * Get the Property Name
         *
         * @return Property Name
         */
        override fun toString(): String {
            return this.javaClass.simpleName
        }

        /**
         * Validates the tx/rx payload for Sub Properties
         *
         * @param bytes        Raw bytes to write into Characteristic
         * @param expectedSize Expected total size including the ID
         * @throws IllegalArgumentException Raw Byte array does not match rx/tx format
         */
        @Throws(IllegalArgumentException::class)
        protected fun validate(bytes: ByteArray, expectedSize: Int) {
            // The size check comes first, and || short-circuits. A payload of the wrong length is
            // therefore rejected before bytes[0] or bytes[1] are read, so a short array cannot
            // cause an index error here.
            if ((bytes.size != expectedSize || (bytes[0] != ID[0] || bytes[1] != ID[1]))) {
                throw IllegalArgumentException(
                    "Cannot parse " + Arrays.toString(bytes)
                        + " -> Length must be " + expectedSize
                        + ", first two bytes must match Property ID and rest must be payload!"
                )
            }
        }

        /**
         * Get the Data in the Target format
         *
         * @param bytes Raw bytes from Bluetooth characteristic
         * @return Mapped data in the represented Property format
         * @throws IllegalArgumentException Raw Byte array does not match rx/tx format
         */
        abstract fun getValue(bytes: ByteArray): T

        /**
         * Set the Data in the raw rx/tx format
         * @param value Mapped data in the represented Property format
         * @return Raw byte array
         * @throws IllegalArgumentException Illegal signature to parse bytes
         */
        abstract fun getBytes(value: T): ByteArray

        /**
         * Property for raw bytes Ids
         */
        abstract class SimpleSubProperty : SubProperty<ByteArray>() {
            override fun getValue(bytes: ByteArray): ByteArray {
                // The two ID bytes are stripped without being checked against ID. An array shorter
                // than 2 bytes throws.
                return bytes.copyOfRange(2, bytes.size)
            }

            override fun getBytes(value: ByteArray): ByteArray {
                // The output is the payload with the 2 ID bytes in front, so its size is always
                // value.size + 2.
                return ByteArray(value.size + 2) { i ->
                    if (i == 0) {
                        ID[0]
                    } else if (i == 1) {
                        ID[1]
                    } else {
                        value[i - 2]
                    }
                }
            }
        }

        /**
         * Property for Boolean Properties (2 Byte ID + 1 Byte payload - length)
         */
        abstract class BooleanSubProperty : SubProperty<Any>() {
            override fun getValue(bytes: ByteArray): Boolean {
                validate(bytes, 3)
                // Any non-zero payload byte reads as true, while getBytes only ever writes 0x00 or
                // 0x01.
                return bytes[2] != 0x00.toByte()
            }

            override fun getBytes(value: Any): ByteArray {
                // Any argument that is not a Boolean throws ClassCastException.
                return getBytes(value as Boolean)
            }

            /**
             * Get the byte representation of a boolean value prefixed with the ID
             *
             * @param value Boolean Value
             * @return ID bytes followed by 1 or 0
             */
            open fun getBytes(value: Boolean): ByteArray {
                return ByteArray(3) { i ->
                    if (i == 0) {
                        ID[0]
                    } else if (i == 1) {
                        ID[1]
                    } else if (value) {
                        0x01.toByte()
                    } else {
                        0x00.toByte()
                    }
                }
            }
        }

        /**
         * Sub-Property read tx id
         * Used in Multicast Characteristic
         */
        object Read : SimpleSubProperty() {
            override val mId = 0
        }

        /**
         * Sub-Property LED state
         */
        object LEDState : BooleanSubProperty() {
            override val mId = 1
        }

        /**
         * Sub-Property voice prompts state
         */
        object VoicePromptsState : BooleanSubProperty() {
            override val mId = 2
        }

        /**
         * Sub-Property voice prompts language state
         */
        object VoicePromptsLanguageSetting : SubProperty<VoicePromptsLanguage>() {
            override val mId = 3

            private const val mPayloadSize = 3

            override fun getValue(bytes: ByteArray): VoicePromptsLanguage {
                validate(bytes, mPayloadSize)
                // The language code is the single byte after the 2-byte ID. Codes 0..3 map to the
                // four languages in the same order that getBytes writes them.
                return when (bytes[mPayloadSize - 1]) {
                    0x00.toByte() -> VoicePromptsLanguage.English
                    0x01.toByte() -> VoicePromptsLanguage.German
                    0x02.toByte() -> VoicePromptsLanguage.Custom1
                    0x03.toByte() -> VoicePromptsLanguage.Custom2
                    else -> throw IllegalArgumentException("Only values 0 and 1 parsable for low memory devices")
                }
            }

            override fun getBytes(value: VoicePromptsLanguage): ByteArray {
                // The 3-byte output is the 2 ID bytes followed by the language code 0..3.
                return ByteArray(mPayloadSize) { i ->
                    if (i == 0) {
                        ID[0]
                    } else if (i == 1) {
                        ID[1]
                    } else {
                        when (value) {
                            VoicePromptsLanguage.English -> 0x00.toByte()
                            VoicePromptsLanguage.German -> 0x01.toByte()
                            VoicePromptsLanguage.Custom1 -> 0x02.toByte()
                            VoicePromptsLanguage.Custom2 -> 0x03.toByte()
                        }
                    }
                }
            }
        }

        /**
         * Sub-Property codec setting state
         */
        object CodecSetting : SimpleSubProperty() {
            override val mId = 4
        }

        /**
         * Sub-Property software reset state
         */
        object SoftwareReset : BooleanSubProperty() {
            override val mId = 5
        }

        /**
         * Sub-Property ota custom service state
         */
        object OTAService : SimpleSubProperty() {
            override val mId = 6
        }

        /**
         * Sub-Property light guide system demonstration mode state
         */
        object LightGuideSystemDemonstrationMode : BooleanSubProperty() {
            override val mId = 7
        }

        /**
         * Sub-Property led brightness level state
         */
        object LEDBrightness : SubProperty<LedBrightnessLevel>() {
            private const val mPayloadSize = 4

            override val mId = 7

            const val HIGH_VALUE = 4095
            const val MID_VALUE = 1023
            const val LOW_VALUE = 100

            override fun getValue(bytes: ByteArray): LedBrightnessLevel {
                validate(bytes, mPayloadSize)
                return toLevel(
                    asInt(
                        bytes[mPayloadSize - 2],
                        bytes[mPayloadSize - 1]
                    )
                )
            }

            /**
             * Values of 4095 and above are High, 1023..4094 are Mid, and everything below is Low.
             * Each written constant (4095, 1023, 100) therefore reads back as the same level.
             */
            private fun toLevel(value: Int): LedBrightnessLevel {
                if (value >= HIGH_VALUE) return LedBrightnessLevel.High
                else if (MID_VALUE <= value && value <= HIGH_VALUE) return LedBrightnessLevel.Mid
                else return LedBrightnessLevel.Low
            }

            /**
             * Convert value to the ID-prefixed four byte array.
             *
             * @param value value
             * @return byte array
             */
            override fun getBytes(value: LedBrightnessLevel): ByteArray {
                return ByteArray(mPayloadSize) { i ->
                    when (i) {
                        0 -> ID[0]
                        1 -> ID[1]
                        // Indexes 2 and 3 hold the level value big-endian, e.g. Mid 1023 -> 0x03,
                        // 0xFF.
                        2 -> toByteArray(value)[0]
                        3 -> toByteArray(value)[1]
                        else -> {
                            throw ArrayIndexOutOfBoundsException(i)
                        }
                    }
                }
            }

            private fun toByteArray(level: LedBrightnessLevel): ByteArray {
                val value: Int = when (level) {
                    LedBrightnessLevel.High -> HIGH_VALUE
                    LedBrightnessLevel.Mid -> MID_VALUE
                    LedBrightnessLevel.Low -> LOW_VALUE
                }
                return asTwoBytesArray(value)
            }
        }

        /**
         * Sub-Property raw led brightness value
         */
        object LEDBrightnessRaw : SubProperty<Any>() {
            override val mId: Int = 7

            private const val mPayloadSize = 4

            override fun getValue(bytes: ByteArray): Int {
                validate(bytes, mPayloadSize)
                // The value is the unsigned big-endian pair after the ID, in the range 0..65535.
                return asInt(
                    bytes[mPayloadSize - 2],
                    bytes[mPayloadSize - 1]
                )
            }

            override fun getBytes(value: Any): ByteArray {
                // Any Number is accepted, and fractional parts are truncated by toInt().
                return getBytes((value as Number).toInt())
            }

            /**
             * Convert value to the ID-prefixed four byte array.
             *
             * @param value value
             * @return byte array
             */
            fun getBytes(value: Int): ByteArray {
                return ByteArray(mPayloadSize) { i ->
                    when (i) {
                        0 -> ID[0]
                        1 -> ID[1]
                        // Only the low 16 bits of value are sent, so values above 65535 wrap.
                        2 -> asTwoBytesArray(value)[0]
                        3 -> asTwoBytesArray(value)[1]
                        else -> {
                            throw ArrayIndexOutOfBoundsException(i)
                        }
                    }
                }
            }
        }

        /**
         * Sub-Property light guide system color value
         */
        object LightGuideSystemColor : SubProperty<Any>() {
            val TAG = "LightGuideSystemColor"
            override val mId = 8
            private const val mPayloadSize = 5

            override fun getValue(bytes: ByteArray): Int {
                // validate data
                validate(bytes, mPayloadSize)

                // parse int value
                val re: Byte = bytes[mPayloadSize - 3]
                val gr: Byte = bytes[mPayloadSize - 2]
                val bl: Byte = bytes[mPayloadSize - 1]

                // Three unsigned bytes are packed as 0xRRGGBB, e.g. 0x12, 0x34, 0x56 -> 0x123456.
                // No alpha byte is included.
                return (re.toInt() and 0xFF) * 2.0.pow(16.0).toInt() +
                        (gr.toInt() and 0xFF) * 2.0.pow(8.0).toInt() +
                        (bl.toInt() and 0xFF)
            }

            override fun getBytes(value: Any): ByteArray {
                // Any Number is accepted and truncated to Int before the color is encoded.
                return getBytes((value as Number).toInt())
            }

            /**
             * Convert color value to number in byte array
             *
             * @param value Color int
             * @return byte array
             */
            fun getBytes(value: Int): ByteArray {
                // get rgb Bytes
                val rgbBytes = ColorHelper.getRgbBytes(value)

                return ByteArray(mPayloadSize) { i ->
                    when (i) {
                        0 -> ID[0]
                        1 -> ID[1]
                        2 -> rgbBytes[0]
                        3 -> rgbBytes[1]
                        4 -> rgbBytes[2]
                        else -> throw ArrayIndexOutOfBoundsException(i)
                    }
                }
            }
        }

        /**
         * Sub-Property generic assistant state
         */
        object AssistantState : BooleanSubProperty() {
            override val mId = 9
        }

        object GyroSensorState : BooleanSubProperty() {
            override val mId = 10
        }
    }

    companion object {
        // Big-endian two byte value to unsigned int
        private fun asInt(higherByte: Byte, lowerByte: Byte): Int {
            // Both bytes are masked to unsigned before combining, e.g. 0xFF, 0xFF -> 65535 rather
            // than -1.
            return (higherByte.toInt() and 0xff) shl 8 or (lowerByte.toInt() and 0xff)
        }

        // Lower 16 bits of the int as big-endian two byte array
        private fun asTwoBytesArray(i: Int): ByteArray {
            // Only the low 16 bits survive, e.g. 70000 (0x11170) -> 0x11, 0x70.
            return byteArrayOf((i shr 8).toByte(), (i shr 0).toByte())
        }
    }
}
