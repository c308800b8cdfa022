/*
 * Turns semicolon-separated QR text into stored matches, stored rounds or sensor network settings,
 * and builds that text from a Match or Round. createFromQRString checks the version prefix with
 * isArtemisQRCode and reads the record code in the second field. Match and round text then goes to
 * the matching fromQRString, which picks a parseQRvN method by version. The version 2 and 4 match
 * parsers first run an older parser and then read their extra fields, while version 3 reads the
 * shared fields itself. Both toQRString methods write the version 4 layout, so their field
 * positions must stay in step with the v4 parsers.
 */
package com.caldatro.artemislite.qr;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;

import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.CompetitionType;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.Round;
import com.caldatro.artemislite.database.RoundType;
import com.caldatro.artemislite.database.RulesType;
import com.caldatro.artemislite.database.WeatherType;
import com.caldatro.artemislite.helper.ValueParser;
import com.caldatro.artemislite.prefs.subs.ArtemisEyeSettingsFragment;
import com.caldatro.artemislite.round.RoundFactory;
import com.caldatro.artemislite.target.FaceType;

import java.util.Locale;

import org.joda.time.LocalDate;

public class QRHelper {

    /**
     * Version written by both toQRString methods; isArtemisQRCode accepts 1 up to this value, so
     * raising it needs a matching case in both fromQRString switches.
     */
    public final static int QR_VERSION = 4;
    /**
     * Record codes sit in the second field; the values 1 and 2 are also written as literals in the
     * two fromQRString checks.
     */
    public final static int QR_CODE_MATCH = 1;
    public final static int QR_CODE_ROUND = 2;
    public final static int QR_CODE_NETWORK = 3;

    /**
     * Field separator; removeFSFromString swaps it out of free text so names, locations and notes
     * cannot add extra fields.
     */
    private final static String QR_FS = ";";

    /**
     * Notes are cut to this many characters before encoding, which keeps the match QR text
     * bounded.
     */
    private final static int MAX_NOTES_LEN = 160;

    /**
     * Returns true only when a record was stored or network settings were written. An unknown
     * code, a missing default bow setup or arrow set, a network record without exactly four parts,
     * or any caught parse or database error gives false.
     */
    public static boolean createFromQRString(Context context, DbHelper dbHelper, SharedPreferences prefs, String qrString) {
        if (!QRHelper.isArtemisQRCode(qrString)) {
            return false;
        }
        // A default id of -1 means none is set; match and round records need both ids, network
        // records need neither.
        long bowSetupId = BowSetup.getDefaultId(prefs);
        long arrowSetId = ArrowSet.getDefaultId(prefs);
        // A split without a limit drops trailing empty fields, which is enough here: only parts[1]
        // and the network part count are read, and isArtemisQRCode already ensured at least two
        // parts.
        String[] parts = qrString.split(QR_FS);
        try {
            int qrCode = ValueParser.parseInt(parts[1], 0);
            switch (qrCode) {
                case QRHelper.QR_CODE_MATCH: {
                    if (bowSetupId == -1 || arrowSetId == -1) {
                        return false;
                    }
                    Match match = new Match();
                    match.setBowSetupId(bowSetupId);
                    match.setArrowSetId(arrowSetId);
                    QRHelper.fromQRString(match, qrString);
                    match.setLocalDate(LocalDate.now());
                    match.dbStore(dbHelper);
                    return true;
                }
                case QRHelper.QR_CODE_ROUND: {
                    if (bowSetupId == -1 || arrowSetId == -1) {
                        return false;
                    }
                    Round round = new Round();
                    QRHelper.fromQRString(round, qrString);
                    // The round is stored before createMatchesForRound runs, which then builds its
                    // matches from the round type using the default bow setup and arrow set.
                    round.dbStore(dbHelper);
                    RoundFactory rf = new RoundFactory(context);
                    RoundType roundType = round.getRoundType();
                    rf.createMatchesForRound(round, roundType, bowSetupId, arrowSetId, 0, true );
                    return true;
                }
                case QR_CODE_NETWORK: {
                    // Expected form is version;3;host;port, which splits into exactly four parts.
                    if (parts.length == 4) {
                        String serverIP = parts[2];
                        String serverPort = parts[3];
                        ArtemisEyeSettingsFragment.withArtemisEyeSensor(prefs, true);
                        ArtemisEyeSettingsFragment.setServerIP(prefs, serverIP);
                        // A non-numeric port throws NumberFormatException, a subclass of
                        // IllegalArgumentException, so the catch below turns it into false.
                        ArtemisEyeSettingsFragment.setServerPort(prefs, Integer.parseInt(serverPort));
                        return true;
                    }
                    return false;
                }
            }
            return false;
        } catch (SQLiteException | IllegalArgumentException | Resources.NotFoundException | QRException e) {
            return false;
        }
    }

    private static void fromQRString(Match match, String qr) throws QRException {
        if (!qr.contains(QR_FS)) {
            throw new QRException("Wrong QR format?");
        }

        // -1 is needed to get a last empty split
        String[] parts = qr.split(QR_FS, -1);
        if (parts.length < 2) {
            throw new QRException("Not enough tokens??");
        }
        // Only match records with code 1 are accepted here; round text goes to the Round overload.
        if (ValueParser.parseInt(parts[1], 0) != 1) {
            throw new QRException("Wrong code??");
        }

        try {
            int qrVersion = ValueParser.parseInt(parts[0], 0);
            // A version 4 record runs parseQRv4, which first runs parseQRv3; a version 2 record
            // runs parseQRv2, which first runs parseQRv1.
            switch (qrVersion) {
                case 4:
                    QRHelper.parseQRv4(match, parts);
                    break;
                case 3:
                    QRHelper.parseQRv3(match, parts);
                    break;
                case 2:
                    QRHelper.parseQRv2(match, parts);
                    break;
                case 1:
                    QRHelper.parseQRv1(match, parts);
                    break;
                default:
                    throw new QRException("Wrong QR version??");
            }
        } catch (NumberFormatException e) {
            // Number errors declared by the parsers are rewrapped, so callers deal with a single
            // checked exception type.
            throw new QRException("Number format error");
        }
    }

    /**
     * Checks only the first field. The text needs at least two parts and a version from 1 to
     * QR_VERSION, so "4;1;..." passes, while "5;1", "0;1" or text without a separator fails.
     */
    public static boolean isArtemisQRCode(String qr) {
        String[] parts = qr.split(QR_FS);
        if (parts.length < 2) {
            return false;
        }
        int qrVersion = ValueParser.parseInt(parts[0], 0);
        return qrVersion > 0 && qrVersion <= QR_VERSION;
    }


    /**
     * Reads fields 2 to 9 and needs at least ten parts. Shots per series must be 1 to 36, series
     * at least 1 and the face type not NONE; otherwise QRException is thrown.
     */
    private static void parseQRv1(Match match, String[] parts) throws QRException, NumberFormatException {
        // v1
        if (parts.length < 10) {
            throw new QRException("Not enough tokens for QR version 1");
        }

        match.setRulesType(RulesType.fromIndex(ValueParser.parseInt(parts[2], 0)));
        match.setCompetition(CompetitionType.fromIndex(ValueParser.parseInt(parts[3], 0)));
        int maxShotsInSerie = ValueParser.parseInt(parts[4], 0);
        if (maxShotsInSerie >= 1 && maxShotsInSerie <= 36) {
            match.setMaxShotsInSerie(maxShotsInSerie);
        } else {
            throw new QRException("Format error MaxShotsInSerie");
        }
        int maxSeries = ValueParser.parseInt(parts[5], 0);
        if (maxSeries >= 1) {
            match.setMaxSeries(maxSeries);
        } else {
            throw new QRException("Format error MaxSeries");
        }
        FaceType faceType = FaceType.fromIndex(ValueParser.parseInt(parts[6], 0));
        if (faceType != FaceType.NONE) {
            match.setFaceType(faceType);
        } else {
            throw new QRException("Format error FaceType");
        }

        // Distance value and unit code come as two fields, for example "18.00;0", and are set
        // together.
        float distValue = ValueParser.parseFloat(parts[7], 0f);
        int distType = ValueParser.parseInt(parts[8], 0);
        match.getDistance().set(distValue, distType);
        String location = parts[9];
        if (location != null && location.length() > 0) {
            match.setLocation(parts[9]);
        }
    }

    /**
     * Version 2 adds weather, wind force and wind direction in fields 10 to 12 on top of the
     * version 1 fields.
     */
    private static void parseQRv2(Match match, String[] parts) throws QRException, NumberFormatException {
        // v2
        if (parts.length < 13) {
            throw new QRException("Not enough tokens for QR version 2");
        }

        QRHelper.parseQRv1(match, parts);

        match.setMeteoWeather(WeatherType.fromIndex(ValueParser.parseInt(parts[10], 0)));
        match.setMeteoWindBft(ValueParser.parseInt(parts[11], 0));
        match.setMeteoWindDir(ValueParser.parseInt(parts[12], 0));
    }

    /**
     * Repeats the version 1 reads instead of calling parseQRv1, because here zero shots or zero
     * series are allowed. The face type check also depends on the entry type in field 13.
     */
    private static void parseQRv3(Match match, String[] parts) throws QRException, NumberFormatException {
        // v3: adds entry type and notes
        if (parts.length < 15) {
            throw new QRException("Not enough tokens for QR version 3");
        }

        match.setRulesType(RulesType.fromIndex(ValueParser.parseInt(parts[2], 0)));
        match.setCompetition(CompetitionType.fromIndex(ValueParser.parseInt(parts[3], 0)));
        int maxShotsInSerie = ValueParser.parseInt(parts[4], 0);
        if (maxShotsInSerie >= 0 && maxShotsInSerie <= 36) {
            match.setMaxShotsInSerie(maxShotsInSerie);
        } else {
            throw new QRException("Format error MaxShotsInSerie");
        }
        int maxSeries = ValueParser.parseInt(parts[5], 0);
        if (maxSeries >= 0) {
            match.setMaxSeries(maxSeries);
        } else {
            throw new QRException("Format error MaxSeries");
        }

        float distValue = ValueParser.parseFloat(parts[7], 0f);
        int distType = ValueParser.parseInt(parts[8], 0);
        match.getDistance().set(distValue, distType);
        String location = parts[9];
        if (location != null && location.length() > 0) {
            match.setLocation(parts[9]);
        }
        match.setMeteoWeather(WeatherType.fromIndex(ValueParser.parseInt(parts[10], 0)));
        match.setMeteoWindBft(ValueParser.parseInt(parts[11], 0));
        match.setMeteoWindDir(ValueParser.parseInt(parts[12], 0));

        // Face type is read here but applied only after the entry type is known: types 0 and 2
        // reject NONE, while type 1 accepts it.
        FaceType faceType = FaceType.fromIndex(ValueParser.parseInt(parts[6], 0));
        int recordType = ValueParser.parseInt(parts[13], 0);
        switch (recordType) {
            case 0: {
                if (faceType != FaceType.NONE) {
                    match.setFaceType(faceType);
                    match.setEntryType(0);
                } else {
                    throw new QRException("Format error FaceType");
                }
                break;
            }
            case 1: {
                match.setFaceType(faceType);
                match.setEntryType(1);
                // Uses the series and shot counts set above, so they must be read first; for
                // example, 12 series of 6 shots give 72.
                match.setUnrecordedVolume(match.getMaxSeries() * match.getMaxShotsInSerie());
                break;
            }
            case 2: {
                if (faceType != FaceType.NONE) {
                    match.setFaceType(faceType);
                    match.setEntryType(2);
                } else {
                    throw new QRException("Format error FaceType");
                }
                break;
            }
        }

        // Field 14 is the last one in version 3, so an empty notes field survives as a part only
        // because of the -1 split limit.
        String notes = parts[14];
        if (notes != null && notes.length() > 0) {
            match.setNotes(parts[14]);
        }
    }

    /**
     * Version 4 appends preparation, shooting and warning times in fields 15 to 17, making 18
     * fields, the number toQRString writes.
     */
    private static void parseQRv4(Match match, String[] parts) throws QRException, NumberFormatException {
        // v4
        if (parts.length < 18) {
            throw new QRException("Not enough tokens for QR version 4");
        }

        QRHelper.parseQRv3(match, parts);

        // An empty time field stores -1 without going through ValueParser. toQRString writes the
        // times as integers, so a stored -1 is sent as the text "-1" and is parsed on the way back
        // in.
        String string = parts[15];
        if (string != null && string.length() > 0) {
            match.setTimePrep(ValueParser.parseInt(parts[15], 10));
        } else {
            match.setTimePrep(-1);
        }
        string = parts[16];
        if (string != null && string.length() > 0) {
            match.setTimeShoot(ValueParser.parseInt(parts[16], 240));
        } else {
            match.setTimeShoot(-1);
        }
        string = parts[17];
        if (string != null && string.length() > 0) {
            match.setTimeWarn(ValueParser.parseInt(parts[17], 30));
        } else {
            match.setTimeWarn(-1);
        }
    }

    /**
     * Replaces every separator with a colon, so "Field A;B" becomes "Field A:B" and free text
     * stays a single field.
     */
    private static String removeFSFromString(String str) {
        return str.replace(QR_FS, ":");
    }

    // to be used when sending a QR
    public static String toQRString(Match match) {
        // Writes 18 fields in parser order: version, code, rules, competition, shots per series,
        // series, face, distance, units, location, weather, wind force, wind direction, entry
        // type, notes and three times. Notes are cut to MAX_NOTES_LEN before separators are
        // replaced. Locale.US keeps a dot as the decimal mark on any device, so 18 is written as
        // 18.00.
        return String.format(Locale.US, "%d%s%d" +
                        "%s%d%s%d%s%d%s%d%s%d%s%.2f%s%d%s%s" +
                        "%s%d%s%d%s%d%s%d%s%s%s%d%s%d%s%d"
                , QRHelper.QR_VERSION, QRHelper.QR_FS
                , QRHelper.QR_CODE_MATCH, QRHelper.QR_FS
                // start here data
                , match.getRulesType().index(), QRHelper.QR_FS
                , match.getCompetition().index(), QRHelper.QR_FS

                , match.getMaxShotsInSerie(), QRHelper.QR_FS
                , match.getMaxSeries(), QRHelper.QR_FS
                , match.getFaceType().index(), QRHelper.QR_FS
                , match.getDistance().get(), QRHelper.QR_FS
                , match.getDistance().getUnits(), QRHelper.QR_FS
                , removeFSFromString(match.getLocation()), QRHelper.QR_FS
                // 10

                , match.getMeteoWeather().index(), QRHelper.QR_FS
                , match.getMeteoWindBft(), QRHelper.QR_FS
                , match.getMeteoWindDir(), QRHelper.QR_FS
                , match.getEntryType(), QRHelper.QR_FS
                , removeFSFromString(match.getNotes().substring(0, Math.min(match.getNotes().length(), MAX_NOTES_LEN))), QRHelper.QR_FS
                // 14

                , match.getTimePrep(), QRHelper.QR_FS
                , match.getTimeShoot(), QRHelper.QR_FS
                , match.getTimeWarn());
    }

    // =================== ROUND ====================

    private static void parseQRv1(Round round, String[] parts) throws QRException, NumberFormatException {
        // v1
        if (parts.length < 6) {
            // Round records need six parts: version, code, round type, competition, name and
            // location.
            throw new QRException("Not enough tokens for QR version 1");
        }

        round.setRoundType(RoundType.fromIndex(ValueParser.parseInt(parts[2], 0)));
        round.setCompetition(CompetitionType.fromIndex(ValueParser.parseInt(parts[3], 0)));

        String name = parts[4];
        if (name != null && !name.isEmpty()) {
            round.setName(name);
        }

        String location = parts[5];
        if (location != null && !location.isEmpty()) {
            round.setLocation(location);
        }

        // Unlike the match path, the round's date is set during parsing rather than in
        // createFromQRString.
        round.setLocalDate(LocalDate.now());
    }

    /**
     * Round fields are the same in every version, so versions 2 to 4 chain down to parseQRv1.
     */
    private static void parseQRv2(Round round, String[] parts) throws QRException, NumberFormatException {
        // v2
        parseQRv1(round, parts);
    }

    private static void parseQRv3(Round round, String[] parts) throws QRException, NumberFormatException {
        // v3
        parseQRv2(round, parts);
    }

    private static void parseQRv4(Round round, String[] parts) throws QRException, NumberFormatException {
        // v4
        parseQRv3(round, parts);
    }

    /**
     * Mirrors the match fromQRString but accepts only code 2.
     */
    private static void fromQRString(Round round, String qr) throws QRException {
        if (!qr.contains(QR_FS)) {
            throw new QRException("Wrong QR format?");
        }

        // -1 is needed to get a last empty split
        String[] parts = qr.split(QR_FS, -1);
        // Example: "4;2;3;1;Club round;" splits into six parts with the -1 limit, the last one
        // being an empty location. Without the limit only five parts remain, and parseQRv1 would
        // throw.
        if (parts.length < 2) {
            throw new QRException("Not enough tokens??");
        }
        if (ValueParser.parseInt(parts[1], 0) != 2) {
            throw new QRException("Wrong code??");
        }

        try {
            int qrVersion = ValueParser.parseInt(parts[0], 0);
            switch (qrVersion) {
                case 4:
                    QRHelper.parseQRv4(round, parts);
                    break;
                case 3:
                    QRHelper.parseQRv3(round, parts);
                    break;
                case 2:
                    QRHelper.parseQRv2(round, parts);
                    break;
                case 1:
                    QRHelper.parseQRv1(round, parts);
                    break;

                default:
                    throw new QRException("Wrong QR version??");
            }
        } catch (NumberFormatException e) {
            throw new QRException("Number format error");
        }
    }

    // to be used when sending a QR
    public static String toQRString(Round round) {
        // Writes six fields, version;2;round type;competition;name;location, matching the six
        // parts parseQRv1 needs; separators in name and location are replaced.
        return String.format(Locale.US, "%d%s%d" +
                        "%s%d%s%d%s%s%s%s"
                , QRHelper.QR_VERSION, QRHelper.QR_FS
                , QRHelper.QR_CODE_ROUND, QRHelper.QR_FS
                // start here data
                , round.getRoundType().index(), QRHelper.QR_FS
                , round.getCompetition().index(), QRHelper.QR_FS
                , removeFSFromString(round.getName()), QRHelper.QR_FS
                , removeFSFromString(round.getLocation()));
    }
}
