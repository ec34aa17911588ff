/*
 * Opens the medal dialog for a clicked grid cell and picks the dialog type from the section and
 * the medal state. A first-section click always binds type 1, and a second-section click maps
 * state 0 to 2, 2 to 3, 1 to 4 and 3 to 5. One MedalDialog is kept on the fragment and reused. A
 * click while it is showing is ignored.
 */
package com.uu.gsd.sdk.ui.personal_center.medal_pavilion;

import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

final class SectionClickHandler implements MedalSectionAdapter.SectionListener
{
    private GsdMedalPavilionFragment fragment = null;

    SectionClickHandler(GsdMedalPavilionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onSectionItemClick(int position, boolean isFirstSection)
    {
        if (isFirstSection)
        {
            // The grid's position indexes the fragment's medals list directly, because the first
            // grid adapter holds that same list.
            MedalItem item = (MedalItem) this.fragment.medals.get(position);
            // Ignoring clicks while the dialog is open keeps a second tap from rebinding another
            // medal under it.
            if ((this.fragment.dialog != null) && (this.fragment.dialog.isShowing()))
            {
                return;
            }
            
            if (this.fragment.dialog == null)
            {
                // Built on first use with a style resource and the fragment's DialogActionHandler,
                // then kept on the fragment for later clicks.
                this.fragment.dialog = new MedalDialog(this.fragment.context, MR.getIdByStyle(this.fragment.context, 
                		NPStringFog.decode("")), this.fragment.dialogListener);
            }
            this.fragment.dialog.bind(1,
                    item, MR.getStringByName(this.fragment.context,
                    		NPStringFog.decode("")));
            this.fragment.dialog.show();
        }
        else
        {
            // Indexes otherMedals, the list the second grid adapter was given.
            MedalItem item = (MedalItem) this.fragment.otherMedals.get(position);
            if ((this.fragment.dialog != null) && (this.fragment.dialog.isShowing()))
            {
                return;
            }
            
            if (this.fragment.dialog == null)
            {
                this.fragment.dialog = new MedalDialog(this.fragment.context, MR.getIdByStyle(this.fragment.context, 
                		NPStringFog.decode("")), this.fragment.dialogListener);
            }

            // Types 2 and 5 leave the action disabled in MedalDialog.bind; types 3 and 4 enable it
            // and lead DialogActionHandler to send the wear or get request.
            if (item.state == 0)
            {
                this.fragment.dialog.bind(2,
                        item, MR.getStringByName(this.fragment.context,
                        		NPStringFog.decode("")));
            }
            else if (item.state == 2)
            {
                this.fragment.dialog.bind(3,
                        item, MR.getStringByName(this.fragment.context,
                        		NPStringFog.decode("")));
            }
            else if (item.state == 1)
            {
                this.fragment.dialog.bind(4,
                        item, MR.getStringByName(this.fragment.context,
                        		NPStringFog.decode("")));
            }
            else if (item.state == 3)
            {
                this.fragment.dialog.bind(5,
                        item, MR.getStringByName(this.fragment.context,
                        		NPStringFog.decode("")));
            }

            this.fragment.dialog.show();
        }
    }
}
