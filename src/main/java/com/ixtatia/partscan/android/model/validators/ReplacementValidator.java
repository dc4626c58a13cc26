/*
 * Validates a Replacement's VIN and each component's old and new serial against the catalog Part
 * at the same index, collecting per-index messages in one ReplacementValidationError that is
 * thrown only if something failed. validateReplacement first builds a pool of every serial and
 * records which slots are empty in two lists kept as fields. It then checks each slot for a
 * missing new serial and for duplicates. After that it picks a vehicle type from the new serials,
 * stores it on the replacement, and runs the length and character checks for that type before
 * checking the VIN. The per-type helpers read the empty-slot lists, so they only work after
 * validateReplacement has filled them.
 */
package com.ixtatia.partscan.android.model.validators;

import android.content.Context;
import android.text.TextUtils;

import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.model.business.PartDetails;
import com.ixtatia.partscan.android.model.business.Replacement;
import com.ixtatia.partscan.android.model.business.ReplacementPart;
import com.ixtatia.partscan.android.model.business.ReplacementValidationError;
import com.ixtatia.partscan.android.model.business.VehicleType;
import com.ixtatia.partscan.android.model.network.Part;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ReplacementValidator {

    /**
     * Index i is true when slot i's serial is empty. The lists are rebuilt on each
     * validateReplacement call and read by exposeVehicleType and the per-type validators.
     */
    private List<Boolean> mComponentNewEmpty = new ArrayList<>();
    private List<Boolean> mComponentOldEmpty = new ArrayList<>();

    /**
     * Returns true only when the VIN is set and at least one new serial is filled. A replacement
     * with no part details returns false.
     */
    public boolean maySendReplacement(Replacement replacement) {
        if (TextUtils.isEmpty(replacement.getVin())) {
            return false;
        }
        for (PartDetails partDetails : replacement.getPartDetail()) {
            if (!TextUtils.isEmpty(partDetails.getNewSerial())) {
                return true;
            }
        }
        return false;
    }

    public boolean hasInput(Replacement replacement) {
        // With |= every part's hasInput() is still called; the VIN alone is also enough for true.
        boolean oneOrMoreComponentsFilled = false;
        for (ReplacementPart part : replacement.getReplacementParts()) {
            oneOrMoreComponentsFilled |= part.hasInput();
        }
        return !TextUtils.isEmpty(replacement.getVin()) || oneOrMoreComponentsFilled;
    }

    public void validateReplacement(Context context, Replacement replacement, List<Part> catalogParts) throws ReplacementValidationError {
        // Sized to the number of part details so errors can be set by slot index.
        ReplacementValidationError replacementValidationError = new ReplacementValidationError(replacement.getPartDetail().size());

        ArrayList<String> serialPool = new ArrayList<>();
        // The lists are reset on each call so that add(i, ...) below starts from index 0 and no
        // flags are left from an earlier replacement.
        mComponentNewEmpty = new ArrayList<>();
        mComponentOldEmpty = new ArrayList<>();

        // Populate serial pool with all non-empty old and new serials
        for (int i = 0; i < replacement.getPartDetail().size(); i++) {
            // The pool is complete before any duplicate check runs, so a serial is compared
            // against slots both before and after it.
            addIfNotEmpty(serialPool, replacement.getPartDetail(i).getNewSerial());
            addIfNotEmpty(serialPool, replacement.getPartDetail(i).getOldSerial());
        }

        for (int i = 0; i < replacement.getPartDetail().size(); i++) {
            mComponentNewEmpty.add(i, TextUtils.isEmpty(replacement.getPartDetail(i).getNewSerial()));
            mComponentOldEmpty.add(i, TextUtils.isEmpty(replacement.getPartDetail(i).getOldSerial()));

            checkMissingNewSerial(context, replacement, replacementValidationError, i);
            // Runs after the pool is complete. For example, if slot 0's new serial equals slot 1's
            // old serial, both slots get the duplicate message.
            checkDuplicates(context, replacement, replacementValidationError, i, serialPool);

        }

        // The type must be stored before validateVehicleTypeSerials switches on it.
        exposeVehicleType(replacement, catalogParts);
        validateVehicleTypeSerials(context, replacement, replacementValidationError, catalogParts);

        // The VIN is checked even when component errors exist, so all messages are gathered into
        // one error.
        VinValidation vinValidationResult = VinValidation.validateVin(replacement.getVin());
        if (!vinValidationResult.equals(VinValidation.VV_OK)) {
            replacementValidationError.setErrorVin(vinValidationResult.getErrorMessage(context));
        }

        // Throwing only at the end lets the caller show every field's message at once.
        if (!replacementValidationError.isReplacementValid()) {
            throw replacementValidationError;
        }
    }

    private void validateVehicleTypeSerials(Context context, Replacement replacement, ReplacementValidationError replacementValidationError, List<Part> catalogParts) {
        switch (replacement.getVehicleType()) {
            case VT_PKW: {
                validatePkwSerials(context, replacement, replacementValidationError, catalogParts);
                break;
            }
            case VT_VAN: {
                validateVanSerials(context, replacement, replacementValidationError, catalogParts);
                break;
            }
            case VT_UNDEFINED:{
                validateUndefinedSerials(context, replacement, replacementValidationError, catalogParts);
                break;
            }
        }
    }

    /**
     * The type ends up VT_UNDEFINED only when no filled new serial has a car or van length, so
     * each filled new serial gets the length message without a further check. Old serials are
     * checked against the union of both length lists.
     */
    private void validateUndefinedSerials(Context context, Replacement replacement, ReplacementValidationError replacementValidationError, List<Part> catalogParts) {
        for (int i = 0; i < replacement.getPartDetail().size(); i++) {
            if (!mComponentNewEmpty.get(i)) {
                replacementValidationError.setErrorComponentNew(i,
                        getSerialLengthErrorMessage(context,
                                getCombinedAcceptedLengths(catalogParts.get(i))));
            }

            if (!mComponentOldEmpty.get(i)) {
                ArrayList<Integer> combinedAcceptedLengths = getCombinedAcceptedLengths(catalogParts.get(i));
                if (!combinedAcceptedLengths.contains(replacement.getPartDetail(i).getOldSerial().length())){
                    replacementValidationError.setErrorComponentOld(i,
                            getSerialLengthErrorMessage(context, combinedAcceptedLengths));
                }

            }
        }
    }

    /**
     * Checks each filled slot with the van lengths as primary and the car lengths as the
     * alternative, so a serial of car length gets its own message.
     */
    private void validateVanSerials(Context context, Replacement replacement, ReplacementValidationError replacementValidationError, List<Part> catalogParts) {
        for (int i = 0; i < replacement.getPartDetail().size(); i++) {
            if (!mComponentNewEmpty.get(i)) {
                VanSerialNumberValidation validationResult = VanSerialNumberValidation.validateSerial(
                        replacement.getPartDetail(i).getNewSerial(),
                        catalogParts.get(i).getAcceptedLengthForVan(),
                        catalogParts.get(i).getAcceptedLengthForCar());

                if (!validationResult.equals(VanSerialNumberValidation.SNV_OK)) {
                    replacementValidationError.setErrorComponentNew(i,
                            getVanValidationErrorMessage(context, validationResult, catalogParts.get(i)));
                }
            }
            if (!mComponentOldEmpty.get(i)) {
                VanSerialNumberValidation validationResult = VanSerialNumberValidation.validateSerial(
                        replacement.getPartDetail(i).getOldSerial(),
                        catalogParts.get(i).getAcceptedLengthForVan(),
                        catalogParts.get(i).getAcceptedLengthForCar());

                if (!validationResult.equals(VanSerialNumberValidation.SNV_OK)) {
                    replacementValidationError.setErrorComponentOld(i,
                            getVanValidationErrorMessage(context, validationResult, catalogParts.get(i)));
                }
            }
        }
    }

    /**
     * The same checks as for vans, with the car lengths as primary and the van lengths as the
     * alternative.
     */
    private void validatePkwSerials(Context context, Replacement replacement, ReplacementValidationError replacementValidationError, List<Part> catalogParts) {
        for (int i = 0; i < replacement.getPartDetail().size(); i++) {
            if (!mComponentNewEmpty.get(i)) {
                PkwSerialNumberValidation validationResult = PkwSerialNumberValidation.validateSerial(
                        replacement.getPartDetail(i).getNewSerial(),
                        catalogParts.get(i).getAcceptedLengthForCar(),
                        catalogParts.get(i).getAcceptedLengthForVan());

                if (!validationResult.equals(PkwSerialNumberValidation.SNV_OK)) {
                    replacementValidationError.setErrorComponentNew(i,
                            getPkwValidationErrorMessage(context, validationResult, catalogParts.get(i)));
                }
            }

            if (!mComponentOldEmpty.get(i)) {
                PkwSerialNumberValidation validationResult = PkwSerialNumberValidation.validateSerial(
                        replacement.getPartDetail(i).getOldSerial(),
                        catalogParts.get(i).getAcceptedLengthForCar(),
                        catalogParts.get(i).getAcceptedLengthForVan());

                if (!validationResult.equals(PkwSerialNumberValidation.SNV_OK)) {
                    replacementValidationError.setErrorComponentOld(i,
                            getPkwValidationErrorMessage(context, validationResult, catalogParts.get(i)));
                }
            }
        }
    }

    /**
     * Only the generic length result is replaced by a message listing every accepted length; the
     * other results use the enum's fixed text.
     */
    private String getPkwValidationErrorMessage(Context context, PkwSerialNumberValidation validationResult, Part part) {
        if (validationResult.equals(PkwSerialNumberValidation.SNV_NOT_CORRECT_LENGTH)) {
            return getSerialLengthErrorMessage(context, getCombinedAcceptedLengths(part));
        } else {
            return validationResult.getErrorMessage(context);
        }
    }

    private String getVanValidationErrorMessage(Context context, VanSerialNumberValidation validationResult, Part part) {
        if (validationResult.equals(VanSerialNumberValidation.SNV_NO_CORRECT_LENGTH)) {
            return getSerialLengthErrorMessage(context, getCombinedAcceptedLengths(part));
        } else {
            return validationResult.getErrorMessage(context);
        }
    }

    /**
     * Empty serials are never in the pool, so their count is 0 and empty slots are not flagged. A
     * slot whose old and new serial are equal is flagged on both fields.
     */
    private void checkDuplicates(Context context, Replacement replacement, ReplacementValidationError replacementValidationError, int i, List<String> serialPool) {
        // Check for duplicates
        if (Collections.frequency(serialPool, replacement.getPartDetail(i).getNewSerial()) > 1) {
            replacementValidationError.setErrorComponentNew(i, context.getString(R.string.barCodeValidationErrorDuplicate));
        }

        if (Collections.frequency(serialPool, replacement.getPartDetail(i).getOldSerial()) > 1) {
            replacementValidationError.setErrorComponentOld(i, context.getString(R.string.barCodeValidationErrorDuplicate));
        }
    }

    private void addIfNotEmpty(List<String> serialPool, String serial) {
        if (!TextUtils.isEmpty(serial)) {
            serialPool.add(serial);
        }
    }

    // Loop through serials and check if right vehiculetype can be obtained
    private void exposeVehicleType(Replacement replacement, List<Part> catalogParts) {
        // Walks the slots in order and sets the type from each filled new serial, stopping at the
        // first one that is defined. For example, if slot 0's length matches neither list it sets
        // VT_UNDEFINED; if slot 1 then matches a car length it sets VT_PKW and stops. If no new
        // serial is filled, the replacement's type is left as it was.
        for (int i = 0; i < replacement.getPartDetail().size(); i++) {
            if (!mComponentNewEmpty.get(i)) {
                VehicleType vehicleType = bySerial(replacement.getPartDetail(i).getNewSerial(), catalogParts.get(i));
                replacement.setVehicleType(vehicleType);
                if (!vehicleType.equals(VehicleType.VT_UNDEFINED)) {
                    break;
                }
            }
        }
    }

    /**
     * The car list is checked first, so a length found in both lists yields VT_PKW.
     */
    private VehicleType bySerial(String newSerial, Part part) {
        VehicleType vehicleType = VehicleType.VT_UNDEFINED;
        if (part.getAcceptedLengthForCar().contains(newSerial.length())) {
            vehicleType = VehicleType.VT_PKW;
        } else if(part.getAcceptedLengthForVan().contains(newSerial.length())){
            vehicleType = VehicleType.VT_VAN;
        }
        return vehicleType;
    }

    /**
     * Flags the new field, not the old one, when only the old serial was entered.
     */
    private void checkMissingNewSerial(Context context, Replacement replacement, ReplacementValidationError replacementValidationError, int i) {
        if (isOnlyOldFilled(replacement.getPartDetail(i))) {
            replacementValidationError.setErrorComponentNew(i, context.getString(R.string.barCodeValidationErrorMissingNumber));
        }
    }

    private boolean isOnlyOldFilled(PartDetails replacementPartDetail) {
        return !TextUtils.isEmpty(replacementPartDetail.getOldSerial()) && TextUtils.isEmpty(replacementPartDetail.getNewSerial());
    }

    /**
     * The set drops lengths that appear in both lists. Its order is not defined, so the message
     * builder sorts the result.
     */
    private ArrayList<Integer> getCombinedAcceptedLengths(Part part) {
        Set<Integer> combinedNumbers = new HashSet<>();
        combinedNumbers.addAll(part.getAcceptedLengthForCar());
        combinedNumbers.addAll(part.getAcceptedLengthForVan());

        return new ArrayList<>(combinedNumbers);
    }

    /**
     * Needs at least one length, since the single-entry branch reads index 0. For example, [17,
     * 10, 12] is sorted to [10, 12, 17] and becomes "10" + comma + "12" + or + "17", which is
     * passed as the format argument.
     */
    private String getSerialLengthErrorMessage(Context context, ArrayList<Integer> acceptedLengths) {
        if (acceptedLengths.size() > 1) {
            // Sorting changes the list in place; both callers pass a freshly built list.
            Collections.sort(acceptedLengths);
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (acceptedLengths.size() > 1) {
            for (int i = 0; i < acceptedLengths.size() - 1; i++) {
                stringBuilder.append(acceptedLengths.get(i));
                // A separator follows every entry except the second-to-last, which is followed by
                // orText and the last entry instead.
                if (i != acceptedLengths.size() - 2) {
                    stringBuilder.append(context.getString(R.string.commaSeparator));
                }
            }
            return context.getString(R.string.serialNumberValidationErrorInvalid,
                    stringBuilder.append(context.getString(R.string.orText)).append(acceptedLengths.get(acceptedLengths.size() - 1)));
        } else {
            return context.getString(R.string.serialNumberValidationErrorInvalid, acceptedLengths.get(0).toString());
        }
    }


}
