/*
 * Checks ReplacementValidator's verdicts on filled forms and the request body EntryViewModel
 * compiles, against recall A's parts fetched once from the backend. replacement builds a two-row
 * form from a flat list of serials. errors turns the thrown ReplacementValidationError into a
 * five-entry list, or null for a valid form, so each expected outcome reads as one line. The last
 * test goes through EntryViewModel with the recall activated, as the app does before sending.
 */
package com.ixtatia.partscan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ixtatia.partscan.android.model.business.PartDetails;
import com.ixtatia.partscan.android.model.business.Replacement;
import com.ixtatia.partscan.android.model.business.ReplacementValidationError;
import com.ixtatia.partscan.android.model.network.EnterType;
import com.ixtatia.partscan.android.model.network.Part;
import com.ixtatia.partscan.android.model.network.PartDto;
import com.ixtatia.partscan.android.model.network.ReplacementDtoV3;
import com.ixtatia.partscan.android.model.validators.ReplacementValidator;
import com.ixtatia.partscan.android.model.viewmodels.EntryViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The rules that sending a replacement rests on, against recall A's parts (101: car 14, van
 * 10/12; 102: car 16, van 18):
 * ReplacementValidator's errors and send/input checks, and the DTO that EntryViewModel compiles.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplacementValidatorTest {

    /**
     * 17 characters and accepted by the validator, so the serial tests see no VIN error.
     */
    private static final String VIN = "WDD2050421A999999";
    /**
     * Messages as the validator returns them with English resources, compared word for word.
     */
    private static final String DUPLICATE = "This number has already been entered.";
    private static final String MISSING = "Please enter the new part number as well.";
    private static final String OTHER_TYPE = "This length is only valid for the other vehicle type (car or van).";
    private static final String CHARACTERS = "Only letters and digits are allowed.";

    private static List<Part> sParts;

    @BeforeClass
    public static void fetchParts() throws Exception {
        // Fetched with en-US so the messages match the English constants above.
        sParts = TestSupport.fetchRecall("RECALL-A-SECRET", "en-US").getPartDetails();
    }

    /** Rows of new and old serials: new0, old0, new1, old1. */
    private static Replacement replacement(String vin, String... serials) {
        // Always two rows, as recall A has two parts; serials must hold four entries or the loop
        // throws ArrayIndexOutOfBoundsException.
        Replacement replacement = new Replacement(2);
        replacement.setVin(vin);
        for (int i = 0; i < 2; i++) {
            replacement.getPartDetail(i).setNewSerial(serials[2 * i]);
            replacement.getPartDetail(i).setOldSerial(serials[2 * i + 1]);
        }
        return replacement;
    }

    /** The errors as [vin, new0, old0, new1, old1], or null when the replacement is valid. */
    private static List<String> errors(String vin, String... serials) {
        // validateReplacement reports problems only by throwing, so a normal return means a valid
        // form.
        try {
            new ReplacementValidator().validateReplacement(TestSupport.app(), replacement(vin, serials), sParts);
            return null;
        } catch (ReplacementValidationError error) {
            // The error lists are indexed by row and hold an empty string where a row has no
            // error, as the expected lists show.
            return Arrays.asList(error.getErrorVin(), error.getErrorComponentNew().get(0), error.getErrorComponentOld().get(0),
                    error.getErrorComponentNew().get(1), error.getErrorComponentOld().get(1));
        }
    }

    @Test
    public void serialRules() {
        // Car lengths on both rows, and van lengths on both rows, pass.
        assertNull(errors(VIN, "A2059004712002", "A2059004711001", "KE2234567890ABCD", ""));
        // Row 0's new serial has 10 characters and row 1's two serials have 18, all van lengths;
        // an empty old serial is allowed.
        assertNull(errors(VIN, "A205900471", "", "KE2234567890ABCDEF", "KE1234567890ABCDEF"));
        // The same number as old and new.
        assertEquals(Arrays.asList("", DUPLICATE, DUPLICATE, "", ""), errors(VIN, "A2059004712002", "A2059004712002", "", ""));
        // An old number without a new one.
        assertEquals(Arrays.asList("", "", "", MISSING, ""), errors(VIN, "A2059004712002", "", "", "KE1234567890ABCD"));
        // The first new number makes it a car; a van length on the other row, or a length of neither.
        assertEquals(Arrays.asList("", "", "", OTHER_TYPE, ""), errors(VIN, "A2059004712002", "", "KE2234567890ABCDEF", ""));
        // KE2234567890ABC has 15 characters, a length part 102 has for neither type, so both of
        // its lengths, 16 and 18, are listed.
        assertEquals(Arrays.asList("", "", "", "Invalid length. Accepted lengths: 16 or 18.", ""),
                errors(VIN, "A2059004712002", "", "KE2234567890ABC", ""));
        // A van the other way round, the old number judged by the van lengths too.
        assertEquals(Arrays.asList("", "", OTHER_TYPE, OTHER_TYPE, ""), errors(VIN, "A20590047120", "A2059004711001", "KE2234567890ABCD", ""));
        // No new number fits either type: every length of the part is listed.
        assertEquals(Arrays.asList("", "Invalid length. Accepted lengths: 10, 12 or 14.", "", "", ""),
                errors(VIN, "A205900471200", "", "", ""));
        // A dash makes the serial fail even though its length, 14, is a car length of part 101.
        assertEquals(CHARACTERS, errors(VIN, "A20590047120-2", "", "", "").get(1));
        // The same at 12 characters, a van length; only the new serial of row 0 is read.
        assertEquals(CHARACTERS, errors(VIN, "A20590-47120", "", "", "").get(1));
    }

    @Test
    public void vinRulesAndWhenSendIsPossible() {
        String valid = "A2059004712002";
        // One character short, 16 instead of 17.
        assertEquals("A VIN has exactly 17 characters.", errors("WDD2050421A99999", valid, "", "", "").get(0));
        // Right length, but it contains I.
        assertEquals("A VIN holds only digits and the letters A to Z without I, O and Q.", errors("WDD2050421I999999", valid, "", "", "").get(0));
        // Length and characters pass; only the manufacturer prefix is unknown.
        assertEquals("The VIN does not belong to a known manufacturer.", errors("ZZZ2050421A999999", valid, "", "", "").get(0));

        ReplacementValidator validator = new ReplacementValidator();
        // Empty strings everywhere count as no input.
        assertFalse(validator.hasInput(replacement("", "", "", "", "")));
        // An old serial alone already counts as input.
        assertTrue(validator.hasInput(replacement("", "", "", "", "KE1234567890ABCD")));
        assertTrue(validator.hasInput(replacement(VIN, "", "", "", "")));
        // An old serial without any new serial is not enough to send.
        assertFalse(validator.maySendReplacement(replacement(VIN, "", "A2059004711001", "", "")));
        // A new serial without a VIN is not enough either.
        assertFalse(validator.maySendReplacement(replacement("", valid, "", "", "")));
        // A VIN plus a new serial on any row, here row 1, is enough to send.
        assertTrue(validator.maySendReplacement(replacement(VIN, "", "", valid, "")));
    }

    @Test
    public void compiledDtoHoldsRowsWithInputOnly() throws Exception {
        // The DTO takes its recall id from the activated recall, RCL-1001 for recall A.
        TestSupport.activate("RECALL-A-SECRET", true);
        EntryViewModel model = new EntryViewModel(TestSupport.app());
        // Two rows, matching recall A's two parts; row 0 stays empty throughout.
        model.resetReplacement(2);
        Replacement replacement = model.getReplacement();
        replacement.setEnterTypeVin(EnterType.AUTO);
        replacement.setVin(VIN);
        PartDetails second = replacement.getPartDetail(1);
        second.setEnterTypeNewComponent(EnterType.AUTO);
        second.setNewSerial("KE2234567890ABCD");

        ReplacementDtoV3 dto = model.compileReplacementDto();
        assertEquals("RCL-1001", dto.getRecallId());
        assertEquals(EnterType.AUTO, dto.getVinEnterType());
        // Row 0 has no input and is left out, so the only part is row 1, carrying the recall's
        // part id 102.
        assertEquals(1, dto.getRecalledParts().size());
        PartDto part = dto.getRecalledParts().get(0);
        assertEquals(102, (int) part.getId());
        assertEquals(EnterType.AUTO, part.getNewSerialNumberEnterType());
        // With no old serial its enter type stays null, and Gson leaves null fields out by
        // default, so no oldSerialNumber key is written.
        assertNull(part.getOldSerialNumberEnterType());
        assertFalse(new Gson().toJson(dto).contains("oldSerialNumber"));

        // An old serial set without an enter type is reported as MANUAL in the DTO.
        second.setOldSerial("KE1234567890ABCD");
        part = model.compileReplacementDto().getRecalledParts().get(0);
        assertEquals("KE1234567890ABCD", part.getOldSerialNumber());
        assertEquals(EnterType.MANUAL, part.getOldSerialNumberEnterType());
    }
}
