package bd.headphone.gaia

/** Exception carrying an error code reported by the board during an upgrade.  */
class VMUpgradeBoardError(val board_error: Int) : GaiaException(UpgradeV3Api.upgrade_board_error_to_str(board_error))
